/* Stand-in for the docking layer's hooks (not Google Play services): each logs its call. */
package com.google.android.gms;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

public class Docking {
    private static final String TAG = "Docking";

    public static void fromApplicationAttachBaseContext(Application application) {
        Log.i(TAG, "fromApplicationAttachBaseContext " + application);
    }

    public static void fromApplicationOnCreate(Application application) {
        Log.i(TAG, "fromApplicationOnCreate " + application);
    }

    public static void fromActivityOnCreate(Activity activity) {
        Log.i(TAG, "fromActivityOnCreate " + activity);
    }
}
