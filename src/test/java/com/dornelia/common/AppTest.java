/*
 * Robolectric tests that launch the app's launcher activity and check, through the log messages
 * each SDK writes under its own tag, that app start, launch, restore, sign-in results, lifecycle,
 * touches, keys and music reach the right calls in the right order. start resolves the launcher
 * from the manifest and awaitInit then drives the main looper until the background init has shown
 * the floating view. player reads MainActivity's static player by reflection, and resetMusic
 * clears the static flag and player after each test so that one test's music cannot leak into the
 * next.
 */
package com.dornelia.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;

import com.common.decrypt_string;
import com.uniadsdk.utils.Consts;
import com.ydtx.rhsdk.YDSDK;
import com.ydtx.rhsdk.utils.SimplePreference;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    /**
     * The app Robolectric built from the manifest; the first test proves it is a BaseApp.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void resetMusic() {
        // Both the flag and the player are static on MainActivity, so they outlive the activity a
        // test created.
        MainActivity.first = false;
        MainActivity.stopMusic(app);
    }

    private static List<String> logs(String tag) {
        // Only the message text, in the order it was logged, so tests can compare whole call
        // sequences.
        return ShadowLog.getLogsForTag(tag).stream().map(log -> log.msg).collect(Collectors.toList());
    }

    private ActivityController<MainActivity> start() throws InterruptedException {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        // setup drives the activity through create, start and resume before the background init is
        // awaited.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, launch).setup();
        awaitInit(controller);
        return controller;
    }

    /** Runs the main looper until the worker's post has shown the floating view for this activity. */
    private static void awaitInit(ActivityController<MainActivity> controller) throws InterruptedException {
        String shown = "showFloatingView " + controller.get();
        // The condition is checked before each sleep, so a view already shown returns at once; at
        // most 300 rounds of 50 ms gives the worker about 15 seconds. The sleep lets the worker
        // thread run, and idle runs whatever it posted to the main looper.
        for (int i = 0; i < 300 && !logs("YDUniAdSDK").contains(shown); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(logs("YDUniAdSDK").contains(shown));
    }

    private static MediaPlayer player() throws Exception {
        Field field = MainActivity.class.getDeclaredField("player");
        field.setAccessible(true);
        // A null target works because the field is static; null means no music is playing.
        return (MediaPlayer) field.get(null);
    }

    @Test
    public void appStartHandsTheAppToTheHooks() {
        assertTrue(app instanceof BaseApp);
        assertSame(app, YDSDK.getInstance().getApplication());
        // Each hook is called once with the app itself, in attach-then-create order.
        assertEquals(Arrays.asList("init " + app), logs("Helper"));
        assertEquals(Arrays.asList("fromApplicationAttachBaseContext " + app, "fromApplicationOnCreate " + app),
                logs("Docking"));
    }

    @Test
    public void launchStartsTheSdksAndInitsAtOnceWhenTheFlagIsAbsent() throws Exception {
        MainActivity activity = start().get();
        assertTrue(activity.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
        assertTrue(logs("Docking").contains("fromActivityOnCreate " + activity));
        // The SDK's lifecycle calls come before init, and the sign-in result is logged right after
        // init.
        assertEquals(Arrays.asList("onCreate", "onStart", "onResume", "init " + activity,
                "onResult 5 sign-in is not available here"), logs("YDSDK"));
        assertEquals(Arrays.asList("onCreate", "onStart", "onResume", "setContext " + activity,
                "showFloatingView " + activity), logs("YDUniAdSDK"));
        // Error-level logs across every tag, not only this one.
        List<String> errors = ShadowLog.getLogs().stream().filter(log -> log.type == Log.ERROR)
                .map(log -> log.msg).collect(Collectors.toList());
        // The expected error is compared as whatever decrypt_string returns for this array, so the
        // test does not depend on its text.
        assertEquals(Arrays.asList(decrypt_string.decrypt(new int[]{0xDD1F, 0x824C, 0x8F52, 0xBB30, 0x2205,
                0xB67C, 0x8327, 0xB05E, 0xA714, 0x52C4, 0x8C7A, 0x005D, 0x005E, 0x007C, 0x006B, 0x0076, 0x0069,
                0x0076, 0x006B, 0x0066})), errors);
        // A first launch sends no analytics report.
        assertTrue(logs("AdUtils").isEmpty());
    }

    @Test
    public void restoreResetsTheFlagAndReportsTheTimeout() throws Exception {
        ActivityController<MainActivity> controller = start();
        controller.recreate();
        // The default of 1 makes an unwritten key fail here, so -1 proves that the restore path
        // wrote it.
        assertEquals(-1, SimplePreference.getInt(Consts.KEY_IS_OK, 1, app));
        assertTrue(logs("YDUniAdSDK").contains("reInit " + controller.get()));
        // The report waits for the background init, so none has been sent right after recreate.
        assertTrue(logs("AdUtils").isEmpty());
        awaitInit(controller);
        assertTrue(logs("YDSDK").contains("init " + controller.get()));
        assertEquals(1, logs("AdUtils").size());
        assertTrue(logs("AdUtils").get(0).startsWith("doTDCommonReport request_ad_config "));
    }

    @Test
    public void signInResultsReportByCode() throws Exception {
        start();
        // Drops the launch logs so that only the three results below are counted.
        ShadowLog.clear();
        YDSDK.getInstance().onResult(4, "four");
        YDSDK.getInstance().onResult(5, "five");
        YDSDK.getInstance().onResult(6, "six");
        List<String> reports = logs("AdManager");
        // The calls run one after another, so three results giving two reports means one code
        // sends none. The first report carries status 1 with a message other than "four", and the
        // second carries status 0 with the caller's message.
        assertEquals(2, reports.size());
        assertTrue(reports.get(0).matches("doLoginReport \\w+ 1 \\w+") && !reports.get(0).endsWith("four"));
        // Both reports share the same second word.
        assertEquals(reports.get(0).split(" ")[1], reports.get(1).split(" ")[1]);
        assertTrue(reports.get(1).endsWith(" 0 five"));
    }

    @Test
    public void lifecycleReachesTheSdks() throws Exception {
        ActivityController<MainActivity> controller = start();
        ShadowLog.clear();
        Intent intent = new Intent("next");
        // The ad SDK gets no restart or new-intent call, which is why its expected list below is
        // shorter.
        controller.pause().stop().restart().resume().newIntent(intent);
        // Called directly on the activity, since the controller offers no step for these.
        controller.get().onActivityResult(1, 2, intent);
        controller.get().onRequestPermissionsResult(3, new String[]{"p"}, new int[]{0});
        controller.pause().stop().destroy();
        assertEquals(Arrays.asList("onPause", "onStop", "onRestart", "onStart", "onResume",
                "onNewIntent " + intent, "onActivityResult 1 2 " + intent, "onRequestPermissionResult 3 [p] [0]",
                "onPause", "onStop", "onDestroy"), logs("YDSDK"));
        assertEquals(Arrays.asList("onPause", "onStop", "onStart", "onResume", "onPause", "onStop", "onDestory"),
                logs("YDUniAdSDK"));
    }

    @Test
    public void musicSettingPlaysLoopsAndReleases() throws Exception {
        // The 1000 ms clip length lets the 1100 ms idle below run the player to completion.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        start();
        // Without the setting, launch creates no player.
        assertNull(player());
        // commit writes synchronously, so the second launch reads the setting. The file and key
        // names are only what decrypt_string returns.
        app.getSharedPreferences(app.getPackageName() + decrypt_string.decrypt(new int[]{0xd619, 0x0037, 0x006f,
                0x002b, 0x0037, 0x0069, 0x0075, 0x0078, 0x0060, 0x007c, 0x006b, 0x0069, 0x006b, 0x007c, 0x007f,
                0x006a}), Context.MODE_PRIVATE).edit().putBoolean(decrypt_string.decrypt(new int[]{0xD112, 0x0070,
                0x0075, 0x007F, 0x0067, 0x0061, 0x007B, 0x0071}), true).commit();
        ActivityController<MainActivity> controller = start();
        MediaPlayer player = player();
        // The first play does not loop; looping begins only once the clip has completed.
        assertTrue(player.isPlaying() && !player.isLooping());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertTrue(player.isPlaying() && player.isLooping());
        controller.pause();
        // Pausing releases the player and clears the field.
        assertNull(player());
        // Restarted so that stop can be shown to release it as well.
        MainActivity.startMusic(app);
        controller.stop();
        assertNull(player());
        MainActivity.startMusic(app);
        MainActivity.stopMusic(app);
        assertNull(player());
    }

    @Test
    public void prepareMusicPlaysOnce() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // Played directly, without the setting.
        start().get().prepareMusic();
        MediaPlayer player = player();
        assertTrue(player.isPlaying());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        // After its one play the player stops and never switches to looping.
        assertFalse(player.isPlaying() || player.isLooping());
    }

    @Test
    public void touchesReachTheAdSdkAndAreDispatched() throws Exception {
        MainActivity activity = start().get();
        ShadowLog.clear();
        // Down time 0 with event times 0, 1 and 2; the x and y values reappear in the logged XY
        // messages.
        activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 2, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(0, 1, MotionEvent.ACTION_MOVE, 3, 4, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(0, 2, MotionEvent.ACTION_UP, 5, 6, 0));
        // The down's onScreenTouchEvent comes from onUserInteraction, which only the dispatch calls.
        assertEquals(Arrays.asList("onScreenTouchEventXY 1.0 2.0", "onScreenTouchEvent", "onScreenTouchEvent",
                "onScreenTouchEventXY 3.0 4.0", "onScreenTouchEventXY 5.0 6.0"), logs("YDUniAdSDK"));
    }

    @Test
    public void backPostsExitAndKeyUpsAreConsumed() throws Exception {
        MainActivity activity = start().get();
        // Both keys return false from onKeyDown; the back key's work is posted rather than run at
        // once.
        assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU)));
        assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(logs("YDUser").isEmpty());
        // Running the posted work logs one isSupport check and then exit.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, logs("YDUser").size());
        assertTrue(logs("YDUser").get(0).startsWith("isSupport "));
        assertEquals("exit", logs("YDUser").get(1));
        // Key-ups for both keys report the event as consumed.
        assertTrue(activity.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK)));
        assertTrue(activity.onKeyUp(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU)));
    }
}
