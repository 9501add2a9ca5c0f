/* Stand-in for the YD channel SDK's Application base class: it hands the app to YDSDK. */
package com.ydtx.rhsdk;

import android.app.Application;
import android.content.Context;

public class YDApplication extends Application {
    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        YDSDK.getInstance().application = this;
    }
}
