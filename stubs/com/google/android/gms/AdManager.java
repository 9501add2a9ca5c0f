/* Stand-in for the docking layer's report manager (not Google Play services): it logs the report. */
package com.google.android.gms;

import android.util.Log;

public class AdManager {
    private static final AdManager instance = new AdManager();

    public static AdManager getInstance() {
        return instance;
    }

    public void doLoginReport(String tag, int status, String message) {
        Log.i("AdManager", "doLoginReport " + tag + " " + status + " " + message);
    }
}
