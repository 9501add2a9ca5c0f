/* Stand-in for the YD channel SDK's user plug-in: every feature is supported; exit logs. */
package com.ydtx.rhsdk.plugin;

import android.util.Log;

public class YDUser {
    private static final String TAG = "YDUser";
    private static final YDUser instance = new YDUser();

    public static YDUser getInstance() {
        return instance;
    }

    public boolean isSupport(String feature) {
        Log.i(TAG, "isSupport " + feature);
        return true;
    }

    public void exit() {
        Log.i(TAG, "exit");
    }
}
