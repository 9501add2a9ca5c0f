/* Stand-in for the YD ad SDK's analytics report: it logs the report. */
package com.uniadsdk.utils;

import android.util.Log;

public class AdUtils {
    public static void doTDCommonReport(String event, String key, String value) {
        Log.i("AdUtils", "doTDCommonReport " + event + " " + key + " " + value);
    }
}
