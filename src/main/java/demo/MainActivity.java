/*
 * Hosting activity for a LayaAir game. onCreate stores a static instance, initialises KSApiMsg,
 * CConstant and BgwlSdk, builds the splash, ad and announcement dialogs, inflates the layout and
 * requests config and announcement. enterGame starts the engine only once the start button was
 * pressed and an account exists. initEngine builds a GameEngine with a RuntimeProxy, adds its view
 * to the game container and sets isLoad, so lifecycle calls are forwarded. Other methods place
 * express ad views into containers chosen by height, show or hide them on the UI thread, and send
 * results to JavaScript through ConchJNI.
 */
package demo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.widget.FrameLayout;

import com.bg.AccountManager;
import com.bg.AppExt;
import com.bg.CConstant;
import com.bg.KSApiMsg;
import com.bg.sdk.BgwlSdk;
import com.soldetia.sdk.AndroidManifestUtil;
import com.soldetia.sdk.BingoAppCompatActivity;
import com.rxxx.bg.R;

import java.io.InputStream;

import layaair.autoupdateversion.AutoUpdateAPK;
import layaair.game.IMarket.IPlugin;
import layaair.game.IMarket.IPluginRuntimeProxy;
import layaair.game.Market.GameEngine;
import layaair.game.browser.ConchJNI;
import layaair.game.config.config;

public class MainActivity extends BingoAppCompatActivity {
    /**
     * Set in onCreate and read through getInstance by dialogs and other callers; null before that,
     * and afterward it points at the most recently created activity.
     */
    static MainActivity s_instance;

    public static MainActivity getInstance() {
        return s_instance;
    }

    public static SplashDialog mSplashDialog;
    public AdDialog mOpenView;
    public AnnounceDialog mAnnounceDialog;
    private FrameLayout m_gameLayout;
    private IPlugin mPlugin = null;
    private IPluginRuntimeProxy mProxy = null;

    private FrameLayout m_expressLayout90;
    private FrameLayout m_expressLayout150;
    private FrameLayout m_expressLayout400;
    private FrameLayout m_expressLayout500;

    /**
     * isLoad becomes true only in initEngine, after mPlugin is assigned; the lifecycle overrides
     * check it so mPlugin is never called while null.
     */
    boolean isLoad = false;
    boolean isExit = false;
    private Handler mHandler = new Handler();
    /**
     * Guards enterGame against starting the engine twice and gates callJsFunc.
     */
    public boolean isStartGame = false;
    public boolean isInitBrowser = false;

    public boolean isInitSDK = false;
    /**
     * Latched true by the start button and never reset here.
     */
    public boolean isClickStartGame = false;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        s_instance = this;
        KSApiMsg.Instance().init(this);
        CConstant.initCfg();

        BgwlSdk.init(this);
        // A window feature must be requested before content is added, which happens later in
        // setContentView.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        JSBridge.mMainActivity = this;

        mSplashDialog = new SplashDialog(this);
        mSplashDialog.showSplash();

        mOpenView = new AdDialog(this);
        // Hiding a dialog that was never shown changes nothing visible; its splash container stays
        // null until the first show, which removeSplashAdView checks.
        mOpenView.hide();

        mAnnounceDialog = new AnnounceDialog(this);
        mAnnounceDialog.hide();

        // initLayout needs the inflated layout, so it must follow setContentView.
        setContentView(R.layout.activity_main);
        initLayout();
        initGame();
    }

    public static boolean isGrantExternalRW(Activity activity) {
        // On Android 6 and later without write permission, it requests read and write with request
        // code 1 and returns false at once; the user's answer arrives later through the
        // permission-result callback, not here.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M && activity.checkSelfPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            activity.requestPermissions(new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            return false;
        }
        return true;
    }

    public void initGame() {
        BgwlSdk.getConfig();
        BgwlSdk.getAnnouncement();
    }

    public void enterGame(Boolean isBtnJump) {

        // The button press is latched, so a later call with false, for example once an account
        // appears, still proceeds. The engine starts when both conditions hold, whichever comes
        // last.
        if (isBtnJump) {
            isClickStartGame = true;
        }

        if (isStartGame || !isClickStartGame) {
            return;
        }
        if (AccountManager.instance().account != null) {
            initEngine();
        }

    }

    public void initEngine() {
        mProxy = new RuntimeProxy(this);
        mPlugin = new GameEngine(this);
        mPlugin.game_plugin_set_runtime_proxy(mProxy);
        mPlugin.game_plugin_set_option("localize", "false");
        mPlugin.game_plugin_set_option("gameUrl", "https://game-server.example/native/index.js");
        mPlugin.game_plugin_init(5);
        View pluginView = mPlugin.game_plugin_get_view();
        // m_gameLayout is filled by initLayout during onCreate, before any path reaches here.
        m_gameLayout.addView(pluginView);
        isStartGame = true;
        isLoad = true;
    }

    public boolean isOpenNetwork(Context context) {
        // When the config turns network checking off, connectivity is assumed.
        if (!config.GetInstance().m_bCheckNetwork) {
            return true;
        }
        ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network must exist and be both available and connected.
        if (connManager.getActiveNetworkInfo() != null && connManager.getActiveNetworkInfo().isAvailable() && connManager.getActiveNetworkInfo().isConnected()) {
            return true;
        }
        return false;
    }

    public void settingNetwork(final Context context, final int p_nType) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("连接失败，请检查网络或与开发商联系").setMessage("是否对网络进行设置?");
        builder.setPositiveButton("是", new DialogInterface.OnClickListener() {

            // The settings screen is opened for a result with p_nType as request code; with
            // AR_CHECK_UPDATE, onActivityResult reruns the update check when the user returns.
            public void onClick(DialogInterface dialog, int which) {
                try {
                    Intent intent = null;
                    // Build.VERSION.SDK is the API level as a string; above 10 the standard
                    // wireless-settings action is used, otherwise the settings component is
                    // targeted directly.
                    if (Integer.valueOf(android.os.Build.VERSION.SDK) > 10) {
                        intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
                    } else {
                        intent = new Intent();
                        ComponentName comp = new ComponentName("com.android.settings", "com.android.settings.WirelessSettings");
                        intent.setComponent(comp);
                        intent.setAction("android.intent.action.VIEW");
                    }
                    ((Activity) context).startActivityForResult(intent, p_nType);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        builder.setNegativeButton("否", new DialogInterface.OnClickListener() {

            // Declining network setup closes the activity.
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                ((Activity) context).finish();
            }
        });
        AlertDialog dialog = builder.create();
        // Touching outside cannot dismiss the prompt, so the user must pick one of the two
        // buttons.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Reports 1 to proceed; the one-argument overload starts the engine on 1 and finishes on
     * anything else. Without network it shows the settings prompt and never calls the callback on
     * that path; a retry comes through onActivityResult.
     */
    public void checkApkUpdate(Context context, final ValueCallback<Integer> callback) {
        if (isOpenNetwork(context)) {
            String isHandleUpdateAPK = config.GetInstance().getProperty("IsHandleUpdateAPK", "0");
            // Any value other than "0" hands the update to AutoUpdateAPK and forwards its result;
            // "0" means no self-managed update and reports 1 at once.
            if (!"0".equals(isHandleUpdateAPK)) {
                Log.e("0", "==============Java流程 checkApkUpdate");
                new AutoUpdateAPK(context, new ValueCallback<Integer>() {
                    @Override
                    public void onReceiveValue(Integer integer) {
                        Log.e("", ">>>>>>>>>>>>>>>>>>");
                        callback.onReceiveValue(integer);
                    }
                });
            } else {
                Log.e("0", "==============Java流程 checkApkUpdate 不许要自己管理update");
                callback.onReceiveValue(1);
            }
        } else {
            settingNetwork(context, AR_CHECK_UPDATE);
        }
    }

    public void checkApkUpdate(Context context) {
        // Loads config.ini from the assets folder on the classpath into the config singleton
        // first, so getProperty and m_bCheckNetwork see its values.
        InputStream resourceStream = getClass().getResourceAsStream("/assets/config.ini");
        config.GetInstance().init(resourceStream);

        checkApkUpdate(context, new ValueCallback<Integer>() {
            @Override
            public void onReceiveValue(Integer value) {
                // 1 starts the engine directly, without enterGame's account check; any other value
                // closes the activity.
                if (value == 1) {
                    initEngine();
                } else {
                    finish();
                }
            }
        });
    }

    public static final int AR_CHECK_UPDATE = 1;

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only requests from settingNetwork with AR_CHECK_UPDATE retry the check after the user
        // returns from settings.
        if (requestCode == AR_CHECK_UPDATE) {
            checkApkUpdate(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pause, resume and destroy reach the engine only after initEngine has run.
        if (isLoad) {
            mPlugin.game_plugin_onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isLoad) {
            mPlugin.game_plugin_onResume();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (isLoad) {
            mPlugin.game_plugin_onDestory();
        }
    }

    @Override
    public boolean onKeyDown(final int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Ad views may be touched only on the UI thread, so callers on other threads go through these
     * wrappers.
     */
    public void showExpressAdViewUiThread(final View adView) {
        runOnUiThread(
                new Runnable() {
                    public void run() {
                        showExpressAdView(adView);
                    }
                }
        );
    }

    private void hideExpressAdView(final View adView) {
        if (adView != null) {
            adView.setVisibility(View.INVISIBLE);
        }
    }

    public void hideExpressAdViewUiThread(final View adView) {
        runOnUiThread(
                new Runnable() {
                    public void run() {
                        hideExpressAdView(adView);
                    }
                }
        );
    }

    public void removeSplashAdView() {
        runOnUiThread(
                new Runnable() {
                    public void run() {
                        // The container is null until the ad dialog has been shown once, hence the
                        // check.
                        FrameLayout p = mOpenView.m_expressLayoutSplashAd;
                        if (p != null) {
                            p.removeAllViews();
                        }
                    }
                }
        );
    }

    private void showExpressAdView(final View adView) {
        if (adView != null) {
            adView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Heights map to containers: 60 gives the 90 one, 120 and 150 give the 150 one (the second
     * branch matches first), 300 the 400 one, and 500 or more the 500 one. A value from 401 to 499
     * matches no branch and keeps the 500 default.
     */
    public FrameLayout getExpressLayout(int height) {
        FrameLayout result = m_expressLayout500;
        if (height <= 90) {
            result = m_expressLayout90;
        } else if (height > 90 && height <= 150) {
            result = m_expressLayout150;
        } else if (height >= 150 && height <= 400) {
            result = m_expressLayout400;
        } else if (height >= 500) {
            result = m_expressLayout500;
        }
        return result;
    }

    /**
     * Ads are added invisible and shown later through showExpressAdView. A view already in the
     * chosen container is left alone; one in another parent is moved, since a view can have only
     * one parent. The height is truncated, so 90.9 counts as 90.
     */
    public void addExpressView(final View adView, final float height) {
        FrameLayout temp = getExpressLayout((int) height);
        if (temp != null) {
            if (adView.getParent() != null) {
                if (adView.getParent() == temp) {
                    return;
                }
                ((ViewGroup) adView.getParent()).removeView(adView);
            }
            temp.addView(adView);
            adView.setVisibility(View.INVISIBLE);
        }
    }

    public void callJsFunc(final int eventId, final int cbId, final boolean isSuccess, final String ext) {
        // mHandler was created on the main thread, so RunJS runs there. Events sent before
        // isStartGame are dropped, not queued.
        mHandler.post(new Runnable() {
            public void run() {
                if (isStartGame) {
                    String jsFuncStr = AppExt.genJsonStr(eventId, cbId, isSuccess, ext);
                    // escape for embedding in a single-quoted JS string literal
                    jsFuncStr = jsFuncStr.replace("\\", "\\\\").replace("'", "\\'");
                    ConchJNI.RunJS("javascript:nativeCallJS('" + jsFuncStr + "')");
                }
            }
        });
    }

    private AppExt.APPHandler appHandler;

    /**
     * Created on the first request and reused afterward.
     */
    public AppExt.APPHandler getAppHandler() {
        if (null == appHandler) {
            appHandler = new AppExt.APPHandler();
        }
        return appHandler;
    }

    public void onGameReady() {
        // Waits 500 ms after the game reports ready before hiding the splash through JSBridge.
        mHandler.postDelayed(new Runnable() {
            public void run() {
                JSBridge.hideSplash();
            }
        }, 500);
    }

    public String getIMEINumber() {
        return AndroidManifestUtil.getIMEINumber(this);
    }

    /**
     * Must run after setContentView so findViewById finds these containers; the game container
     * later receives the engine's view.
     */
    private void initLayout() {
        m_expressLayout90 = findViewById(R.id.express_container_90);
        m_expressLayout150 = findViewById(R.id.express_container_150);
        m_expressLayout400 = findViewById(R.id.express_container_400);
        m_expressLayout500 = findViewById(R.id.express_container_500);
        m_gameLayout = findViewById(R.id.game_container);
    }
}
