/*
 * Stand-in for the YD ad SDK, which is not rebuilt: it logs each call. With no ad server here,
 * reInit does not set the ok flag again.
 */
package com.uniadsdk.plugin;

import android.app.Activity;
import android.util.Log;
import android.view.MotionEvent;

public class YDUniAdSDK {
    private static final String TAG = "YDUniAdSDK";
    private static final YDUniAdSDK instance = new YDUniAdSDK();

    public static YDUniAdSDK getInstance() {
        return instance;
    }

    public void onCreate() {
        Log.i(TAG, "onCreate");
    }

    public void reInit(Activity activity) {
        Log.i(TAG, "reInit " + activity);
    }

    public void setContext(Activity activity) {
        Log.i(TAG, "setContext " + activity);
    }

    public void showFloatingView(Activity activity) {
        Log.i(TAG, "showFloatingView " + activity);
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

    public void onDestory() {
        Log.i(TAG, "onDestory");
    }

    public void onScreenTouchEvent() {
        Log.i(TAG, "onScreenTouchEvent");
    }

    public void onScreenTouchEventXY(MotionEvent event) {
        Log.i(TAG, "onScreenTouchEventXY " + event.getX() + " " + event.getY());
    }
}
