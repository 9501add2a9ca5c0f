/*
 * Stand-in for the YD channel SDK (sign-in service), which is not rebuilt: it logs each call, keeps
 * the listener, posts runOnMainThread to the main thread and, with no sign-in service here, answers
 * init with a failed sign-in (code 5).
 */
package com.ydtx.rhsdk;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.Arrays;

public class YDSDK {
    private static final String TAG = "YDSDK";
    private static final YDSDK instance = new YDSDK();
    Application application;
    private IYDActivitySDKListener listener;

    public static YDSDK getInstance() {
        return instance;
    }

    public Application getApplication() {
        return application;
    }

    public void setSDKListener(IYDActivitySDKListener listener) {
        this.listener = listener;
    }

    public void runOnMainThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public void onResult(int code, String message) {
        Log.i(TAG, "onResult " + code + " " + message);
        if (listener != null) {
            listener.onResult(code, message);
        }
    }

    public void init(Activity activity) {
        Log.i(TAG, "init " + activity);
        onResult(5, "sign-in is not available here");
    }

    public void onCreate() {
        Log.i(TAG, "onCreate");
    }

    public void onStart() {
        Log.i(TAG, "onStart");
    }

    public void onResume() {
        Log.i(TAG, "onResume");
    }

    public void onPause() {
        Log.i(TAG, "onPause");
    }

    public void onStop() {
        Log.i(TAG, "onStop");
    }

    public void onRestart() {
        Log.i(TAG, "onRestart");
    }

    public void onDestroy() {
        Log.i(TAG, "onDestroy");
    }

    public void onNewIntent(Intent intent) {
        Log.i(TAG, "onNewIntent " + intent);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i(TAG, "onActivityResult " + requestCode + " " + resultCode + " " + data);
    }

    public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        Log.i(TAG, "onRequestPermissionResult " + requestCode + " " + Arrays.toString(permissions)
                + " " + Arrays.toString(grantResults));
    }
}
