/* Stand-in for the YD channel SDK's sign-in token: empty. */
package com.ydtx.rhsdk.verify;

public class UToken {
}
