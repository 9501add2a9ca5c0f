/*
 * Unity game activity that passes every lifecycle callback to YDSDK and YDUniAdSDK and plays
 * looping background music from an asset. onCreate registers the SDK listener and calls both SDKs'
 * onCreate. It then starts a worker thread that polls a SimplePreference flag before calling
 * YDSDK.init and showing the ad floating view on the UI thread. The static player and first fields
 * are shared by the static music helpers and the lifecycle methods: checkBgMusic sets first,
 * onResume starts music when first is set, and onPause and onStop release the player. Touch and
 * key events are forwarded to the SDKs too.
 */
package com.dornelia.common;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;

import com.common.decrypt_string;
import com.google.android.gms.AdManager;
import com.google.android.gms.Docking;
import com.uniadsdk.plugin.YDUniAdSDK;
import com.uniadsdk.report.td.TDEventContans;
import com.uniadsdk.utils.AdUtils;
import com.uniadsdk.utils.Consts;
import com.unity3d.player.UnityPlayerActivity;
import com.ydtx.rhsdk.IYDActivitySDKListener;
import com.ydtx.rhsdk.YDSDK;
import com.ydtx.rhsdk.plugin.YDUser;
import com.ydtx.rhsdk.utils.SimplePreference;
import com.ydtx.rhsdk.verify.URealNameInfo;
import com.ydtx.rhsdk.verify.UToken;

import java.io.IOException;

public class MainActivity extends UnityPlayerActivity {
    /**
     * Set only by checkBgMusic when the stored music preference is true and never cleared in this
     * class, so once set, onResume restarts music on every resume.
     */
    static boolean first = false;

    /**
     * Static so the static startMusic and stopMusic can reach it; null means no player is held,
     * and every release path sets it back to null so startMusic builds a fresh one.
     */
    private static MediaPlayer player;
    private static AssetManager assetManager;

    @Override
    protected void onCreate(Bundle bundle) {
        // requestWindowFeature must run before content is added, which happens in the superclass
        // onCreate, so it stays ahead of super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(bundle);

        Docking.fromActivityOnCreate(this);
        // Runs before onResume, which reads the first flag this call may set.
        checkBgMusic(this);


        //设置ydrh sdk回调
        setYDRHSDKListener();

        // The listener is already registered when YDSDK.onCreate runs, so results raised from here
        // on reach onResult.
        YDSDK.getInstance().onCreate();
        YDUniAdSDK.getInstance().onCreate();

        String tag = decrypt_string.decrypt(new int[]{
                0x21f7,
                0x00a2,
                0x00b9,
                0x00be,
                0x00b6,
                0x00b3,
                0x00a4,
                0x00b3,
                0x00bc,
        });
        // A non-null bundle means the activity is being recreated from saved state. In that case
        // the Consts.KEY_IS_OK preference is reset to -1 and the ad SDK is reinitialised with this
        // activity, while a fresh start only logs.
        if(null != bundle) {
            Log.e(tag, decrypt_string.decrypt(new int[]{
                    0x3502,
                    0x6a51,
                    0x674f,
                    0x532d,
                    0xca18,
                    0x49f9,
                    0x4bdd,
                    0x610c,
                    0x66f2,
                    0x63dc,
                    0x5034,
                    0x610c,
                    0xa4cf,
                    0x612d,
                    0xbad9,
                    0x6467,
                    0x0040,
                    0x0043,
                    0x0061,
                    0x0076,
                    0x006b,
                    0x0074,
                    0x006b,
                    0x0076,
                    0x007b,
            }));
            //重新初始化
                SimplePreference.putInt(Consts.KEY_IS_OK, -1, YDSDK.getInstance().getApplication());
                YDUniAdSDK.getInstance().reInit(this);
        } else {
            Log.e(tag, decrypt_string.decrypt(new int[]{
                    0xDD1F,
                    0x824C,
                    0x8F52,
                    0xBB30,
                    0x2205,
                    0xB67C,
                    0x8327,
                    0xB05E,
                    0xA714,
                    0x52C4,
                    0x8C7A,
                    0x005D,
                    0x005E,
                    0x007C,
                    0x006B,
                    0x0076,
                    0x0069,
                    0x0076,
                    0x006B,
                    0x0066,
            }));
        }

        // 开启任务去获取请求结果
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The loop polls every 500 ms for at most 8000 ms: time goes 0, 500, ..., 7500, so
                // the preference is read at most 16 times, about 8 seconds, before the loop gives
                // up with isOk false.
                int time = 0;
                int times = 8000;
                int sleep = 500;
                boolean isOk = false;
                String key = decrypt_string.decrypt(new int[]{
                        0x7796,
                        0x00e3,
                        0x00f8,
                        0x00ff,
                        0x00f7,
                        0x00f2,
                        0x00c9,
                        0x00ff,
                        0x00e5,
                        0x00c9,
                        0x00f9,
                        0x00fd,
                });
                while(time < times) {
                    // The Application is fetched from YDSDK on each pass instead of once before
                    // the loop.
                    Application app =YDSDK.getInstance().getApplication();
                    // With a default of 1, a missing key counts as success on the first read, so
                    // the loop only waits while a value other than 1 is stored.
                    int val = SimplePreference.getInt(key, 1, app);
                    if(1 == val) {
                        isOk = true;
                        break;
                    } else {
                        try {
                            Thread.sleep(sleep);
                            time += sleep;
                        } catch (InterruptedException e) {
                            // On interruption the loop stops early and isOk stays false, which
                            // takes the failure branch below.
                            e.printStackTrace();
                            break;
                        }
                    }
                }
                // Copied into a final local because the anonymous Runnable can only capture
                // effectively final variables, and isOk is reassigned in the loop.
                final boolean finalIsOk = isOk;
                // SDK init and the floating view work with the activity's views, so they are
                // posted to the UI thread instead of running on this worker thread.
                MainActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(finalIsOk) { //成功获取
                            YDSDK.getInstance().init(MainActivity.this);
                            YDUniAdSDK.getInstance().setContext(MainActivity.this);
                            YDUniAdSDK.getInstance().showFloatingView(MainActivity.this);
                        } else {
                            // The same initialisation as the success branch; a timeout or
                            // interruption also sends a TD report for the ad-config request event.
                            YDSDK.getInstance().init(MainActivity.this);
                            YDUniAdSDK.getInstance().setContext(MainActivity.this);
                            YDUniAdSDK.getInstance().showFloatingView(MainActivity.this);
                            //上报失败
                            AdUtils.doTDCommonReport(TDEventContans.TD_EVENT_REQUEST_AD_CONFIG, decrypt_string.decrypt(new int[]{
                                    0x8127,
                                    0x0054,
                                    0x0043,
                                    0x004C,
                                    0xD7F9,
                                    0x0D24,
                                    0x0CA2,
                                    0xE4D1,
                            }), decrypt_string.decrypt(new int[]{
                                    0x5034,
                            }));
                        }
                    }
                });
            }
        }).start();
    }

    private void setYDRHSDKListener() {
        // Every callback except onResult is left empty, so this activity ignores login, logout,
        // account switch, auth and real-name results.
        YDSDK.getInstance().setSDKListener(new IYDActivitySDKListener() {
            //退出回调接口
            @Override
            public void onSureQuitResult() {

            }

            @Override
            public void onCancelQuitResult() {

            }

            @Override
            //登录
            public void onLoginResult(String userId) {
            }

            @Override
            //注销
            public void onLogout() {
            }

            @Override
            //切换账号
            public void onSwitchAccount() {
            }

            @Override
            //切换账号
            public void onSwitchAccount(String userId) {
            }

            @Override
            public void onAuthResult(UToken uToken) {
            }

            @Override
            public void onRealNameResult(URealNameInfo info) {

            }

            @Override
            public void onResult(int code, String message) {
                // Code 4 sends a login report with status 1 and a fixed message. Code 5 sends
                // status 0 with the SDK's message, and other codes are ignored. Any exception from
                // the report is printed and swallowed, so the callback never throws.
                switch (code) {
                    case 4: {
                        try {
                            AdManager.getInstance().doLoginReport(decrypt_string.decrypt(new int[]{
                                    0x1a01,
                                    0x006d,
                                    0x006e,
                                    0x0066,
                                    0x0068,
                                    0x006f,
                                    0x005e,
                                    0x0073,
                                    0x0064,
                                    0x0072,
                                    0x0074,
                                    0x006d,
                                    0x0075,
                            }), 1, decrypt_string.decrypt(new int[]{
                                    0xFDAA,
                                    0x8BD1,
                                    0xA2FF,
                                    0x9FBA,
                                    0xAF35,
                            }));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    }
                    case 5: {
                        try {
                            AdManager.getInstance().doLoginReport(decrypt_string.decrypt(new int[]{
                                    0x1a01,
                                    0x006d,
                                    0x006e,
                                    0x0066,
                                    0x0068,
                                    0x006f,
                                    0x005e,
                                    0x0073,
                                    0x0064,
                                    0x0072,
                                    0x0074,
                                    0x006d,
                                    0x0075,
                            }), 0, message);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    }
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both SDKs get onResume before music restarts.
        YDSDK.getInstance().onResume();
        YDUniAdSDK.getInstance().onResume();

        // Resume background music when it is enabled
        if (first) {

            // Only reached when checkBgMusic found the preference set; startMusic reuses a held
            // player or builds a new one from the asset.
            startMusic(MainActivity.this);
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        YDSDK.getInstance().onPause();
        YDUniAdSDK.getInstance().onPause();
        // The player is released on pause so no audio plays while the activity is in the
        // background. Any exception from reset or release is swallowed, and onResume later
        // rebuilds the player through startMusic.
        try {
            if (player != null) {
                player.reset();
                player.release();
                player = null;
            }
        } catch (Exception e) {

        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        YDSDK.getInstance().onStop();
        YDUniAdSDK.getInstance().onStop();
        // Same release as onPause; after onPause has run, player is already null and this does
        // nothing.
        try {
            if (player != null) {
                player.reset();
                player.release();
                player = null;
            }
        } catch (Exception e) {

        }
    }

    @Override
    protected void onStart() {
        // onStart and onRestart are forwarded to the SDKs the same way as the other lifecycle
        // callbacks.
        super.onStart();
        YDSDK.getInstance().onStart();
        YDUniAdSDK.getInstance().onStart();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        YDSDK.getInstance().onNewIntent(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        YDSDK.getInstance().onDestroy();
        YDUniAdSDK.getInstance().onDestory();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        YDSDK.getInstance().onRestart();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Activity results, new intents and permission results are all handed to YDSDK after the
        // superclass sees them.
        YDSDK.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        YDSDK.getInstance().onRequestPermissionResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onUserInteraction() {
        // Reports activity time to the ad SDK; dispatchTouchEvent below adds move events, which
        // this callback does not receive.
        super.onUserInteraction();
        //设置活跃时间
        YDUniAdSDK.getInstance().onScreenTouchEvent();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Activity.dispatchTouchEvent calls onUserInteraction only on ACTION_DOWN, so moves are
        // reported here as activity. Every event's coordinates go to onScreenTouchEventXY, and the
        // event is still dispatched normally.
        if(ev.getAction() == MotionEvent.ACTION_MOVE) {
            YDUniAdSDK.getInstance().onScreenTouchEvent();
        }
        YDUniAdSDK.getInstance().onScreenTouchEventXY(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back posts exit() through YDSDK.runOnMainThread. Neither key method calls its
        // superclass, so the superclass's default back handling never runs here.
        if (KeyEvent.KEYCODE_BACK == keyCode) { //捕获返回键
            YDSDK.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    exit();
                }
            });
        }
        return false;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Every key-up is consumed, back or not.
        if (KeyEvent.KEYCODE_BACK == keyCode) {//捕获返回键
            return true;
        }
        return true;
    }

    public void exit() {
        // exit() only acts when YDUser reports support for the named feature; otherwise back does
        // nothing.
        if (YDUser.getInstance().isSupport(decrypt_string.decrypt(new int[]{
                0x6E9F,
                0x00FA,
                0x00E7,
                0x00F6,
                0x00EB,
        }))) {
            YDUser.getInstance().exit();
        }
    }

    /**
     * Builds, prepares and starts a player in the static field, without the completion listener
     * that startMusic adds, so the track plays once.
     */
    public void prepareMusic() {
        player = new MediaPlayer();
        assetManager = getAssets();
        String music = decrypt_string.decrypt(new int[]{
                0x22fd,
                0x009c,
                0x009c,
                0x00d3,
                0x0090,
                0x008d,
                0x00ce,
        });
        try {
            // openFd gives a descriptor into the APK; its start offset and length mark where the
            // asset's bytes lie, and an IOException from it or from prepare is printed.
            try (AssetFileDescriptor descriptor = assetManager.openFd(music)) {
                player.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
            }
            player.prepare();
            player.start();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * The context is not used; releasing and nulling the player makes a later startMusic build a
     * new one.
     */
    public static void stopMusic(Context context) {
        if (player != null) {
            player.reset();
            player.release();
            player = null;
        }
    }

    public static void startMusic(Context context) {
        try {
            // A held player is simply started again; otherwise a new one is created from the
            // asset, prepared synchronously and started.
            if (player != null) {
                player.start();
            } else {
                player = new MediaPlayer();
                assetManager = context.getAssets();
                String music = decrypt_string.decrypt(new int[]{
                        0x19e8,
                        0x0089,
                        0x0089,
                        0x00c6,
                        0x0085,
                        0x0098,
                        0x00db,
                });
                try (AssetFileDescriptor descriptor = assetManager.openFd(music)) {
                    player.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
                }
                player.prepare();
                player.start();
                // When the first play ends, the listener restarts the track and turns looping on,
                // so later plays repeat without completion firing again.
                player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        player.start();
                        player.setLooping(true);
                    }
                });
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    public static void checkBgMusic(Context context) {
        String key = decrypt_string.decrypt(new int[]{
                0xd619,
                0x0037,
                0x006f,
                0x002b,
                0x0037,
                0x0069,
                0x0075,
                0x0078,
                0x0060,
                0x007c,
                0x006b,
                0x0069,
                0x006b,
                0x007c,
                0x007f,
                0x006a,
        });
        // The preferences file name is the package name plus a suffix from decrypt_string.decrypt.
        // A missing file or key reads as false and leaves first unchanged.
        SharedPreferences preferences = context.getSharedPreferences(context.getPackageName() + key, Context.MODE_PRIVATE);
        if (preferences.getBoolean(decrypt_string.decrypt(new int[]{
                0xD112,
                0x0070,
                0x0075,
                0x007F,
                0x0067,
                0x0061,
                0x007B,
                0x0071,
        }), false)) {
            // Only ever set to true here, so a later false preference does not turn music off
            // while the process lives.
            first = true;
        }

    }

}
