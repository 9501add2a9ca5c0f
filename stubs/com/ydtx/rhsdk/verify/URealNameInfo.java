/* Stand-in for the YD channel SDK's real-name result: empty. */
package com.ydtx.rhsdk.verify;

public class URealNameInfo {
}
