/* Stand-in for the YD channel SDK's activity listener: the callbacks MainActivity implements. */
package com.ydtx.rhsdk;

import com.ydtx.rhsdk.verify.URealNameInfo;
import com.ydtx.rhsdk.verify.UToken;

public interface IYDActivitySDKListener {
    void onSureQuitResult();

    void onCancelQuitResult();

    void onLoginResult(String userId);

    void onLogout();

    void onSwitchAccount();

    void onSwitchAccount(String userId);

    void onAuthResult(UToken uToken);

    void onRealNameResult(URealNameInfo info);

    void onResult(int code, String message);
}
