/*
 * Application class that loads a native library as soon as the class is initialized. It then hands
 * attachBaseContext and onCreate to Helper and Docking, each time after the YDApplication
 * superclass has handled the call.
 */
package com.dornelia.common;

import android.content.Context;

import com.common.decrypt_string;
import com.google.android.gms.Docking;
import com.unigame.android.Helper;
import com.ydtx.rhsdk.YDApplication;

public class BaseApp extends YDApplication {

    //initialization方法
    static {
        // Static initializer runs once, before attachBaseContext, so the library named by
        // decrypt_string.decrypt is loaded before any lifecycle method.
        System.loadLibrary(decrypt_string.decrypt(new int[]{
                0xe314,
                0x007a,
                0x0075,
                0x0060,
                0x007d,
                0x0062,
                0x0071,
                0x0039,
                0x0078,
                0x007d,
                0x0076,
        }));
    }

    @Override
    public void attachBaseContext(Context base) {

        super.attachBaseContext(base);
        Helper.init(this);
        Docking.fromApplicationAttachBaseContext(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Docking.fromApplicationOnCreate(this);

    }
}
