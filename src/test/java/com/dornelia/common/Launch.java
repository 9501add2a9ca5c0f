/*
 * The start: Robolectric, the host here, creates BaseApp from the manifest, starts the launcher
 * activity through resume, runs the main looper until the worker thread's init has run, then
 * pauses, stops and destroys it. The app's whole log goes to the console.
 */
package com.dornelia.common;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class Launch {
    @BeforeClass
    public static void logToConsole() {
        System.setProperty("robolectric.logging", "stdout");
    }

    @Test
    public void start() throws Exception {
        // A device would decode the clip; Robolectric's player is told it lasts a second.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup();
        for (int i = 0; i < 200 && ShadowLog.getLogsForTag("YDUniAdSDK").stream()
                .noneMatch(log -> log.msg.startsWith("showFloatingView")); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        controller.pause().stop().destroy();
    }
}
