/*
 * Bridges a Cocos2d-x JavaScript game to Android and HMS services. Script calls the static JavaFun
 * with an integer code, which mostly hops to the UI thread to vibrate, start a purchase, show or
 * hide banner, native, interstitial or rewarded ads, or finish the activity; results return to
 * script as window.JSFun(n) strings evaluated on the GL thread. onCreate sets up IAP and analytics
 * and calls josInit, which checks for updates, starts silent sign-in and preloads ads; a
 * successful sign-in leads to getCurrentPlayer, which queries owned purchases, submits the
 * game-begin event and starts a 15-minute heartbeat timer. State is shared through the static
 * gActivity and static flags such as hasVip, hasvipInit and rewardad, and hasVip blocks the ad
 * codes in JavaFun. Activity results for request codes 8888, 6666 and 7777 come back through
 * onActivityResult.
 */
package org.cocos2dx.javascript;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.huawei.hmf.tasks.OnCompleteListener;
import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.analytics.HiAnalytics;
import com.huawei.hms.analytics.HiAnalyticsInstance;
import com.huawei.hms.analytics.HiAnalyticsTools;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.iap.Iap;
import com.huawei.hms.iap.IapApiException;
import com.huawei.hms.iap.IapClient;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseReq;
import com.huawei.hms.iap.entity.InAppPurchaseData;
import com.huawei.hms.iap.entity.IsEnvReadyResult;
import com.huawei.hms.iap.entity.OrderStatusCode;
import com.huawei.hms.iap.entity.OwnedPurchasesReq;
import com.huawei.hms.iap.entity.OwnedPurchasesResult;
import com.huawei.hms.iap.entity.PurchaseIntentReq;
import com.huawei.hms.iap.entity.PurchaseIntentResult;
import com.huawei.hms.iap.entity.PurchaseResultInfo;
import com.huawei.hms.jos.JosApps;
import com.huawei.hms.jos.games.Games;
import com.huawei.hms.jos.games.player.Player;
import com.huawei.hms.jos.games.player.PlayerExtraInfo;
import com.huawei.hms.support.api.client.Status;
import com.huawei.hms.support.hwid.HuaweiIdAuthManager;
import com.huawei.hms.support.hwid.request.HuaweiIdAuthParams;
import com.huawei.hms.support.hwid.request.HuaweiIdAuthParamsHelper;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;
import com.huawei.hms.support.hwid.service.HuaweiIdAuthService;
import com.huawei.openalliance.ad.inter.HiAd;
import com.huawei.openalliance.ad.inter.INativeAdLoader;
import com.huawei.openalliance.ad.inter.InterstitialAd;
import com.huawei.openalliance.ad.inter.NativeAdLoader;
import com.huawei.openalliance.ad.inter.RewardAdLoader;
import com.huawei.openalliance.ad.inter.data.BannerSize;
import com.huawei.openalliance.ad.inter.data.INativeAd;
import com.huawei.openalliance.ad.inter.data.IRewardAd;
import com.huawei.openalliance.ad.inter.listeners.BannerAdListener;
import com.huawei.openalliance.ad.inter.listeners.IRewardAdStatusListener;
import com.huawei.openalliance.ad.inter.listeners.InterstitialAdListener;
import com.huawei.openalliance.ad.inter.listeners.NativeAdListener;
import com.huawei.openalliance.ad.inter.listeners.RewardAdListener;
import com.huawei.openalliance.ad.views.PPSBannerView;
import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack;
import com.sihai.sudokuking.huawei.R;
import com.umeng.analytics.game.UMGameAgent;

import java.io.Serializable;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

import org.cocos2dx.javascript.ads.Adids;
import org.cocos2dx.javascript.ads.SplashActivity;
import org.cocos2dx.javascript.ads.util.NativeViewFactory;
import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Single game activity that owns the GL view and every overlay ad view; the static gActivity lets
 * the static bridge methods reach its instance fields, so those methods need onCreate to have run
 * first.
 */
public class AppActivity extends Cocos2dxActivity {
    /**
     * Assigned in onCreate before the task-root check, so even an instance that returns early
     * becomes the target of every static call.
     */
    static AppActivity gActivity = null;
    public final static String TAG = "AppActivity";
    /**
     * Empty until getCurrentPlayer succeeds; gameBegin, gameEnd and gamePlayExtra return early
     * while it is empty, and checkSignStaus compares the freshly fetched player against it to
     * detect an account switch.
     */
    private String playerId = "";
    /**
     * Holds the transactionId parsed from the GAMEBEGIN response; stays null until that response
     * arrives, and gameEnd refuses to run while it is empty.
     */
    private String sessionId = null;

    /**
     * Created inside getCurrentPlayer's success callback; a Handler built with no arguments binds
     * to the looper of the creating thread, so gamePlayExtra runs there rather than on the timer
     * thread.
     */
    private Handler handler;

    /**
     * Recreated on each successful getCurrentPlayer after the old one is cancelled, so at most one
     * heartbeat schedule is active; onDestroy cancels it.
     */
    private Timer timer;

    // 每15分钟获取一次玩家额外信息
    private final static int HEARTBEAT_TIME = 15 * 60 * 1000;

    /**
     * Set in onCreate only for the task-root instance; JavaFun code 0 dereferences it.
     */
    public static Vibrator vibrator;

    //Banner广告
    public static PPSBannerView bannerView;
    /**
     * Copied once from Adids when the class loads, so later edits to Adids are not seen here.
     */
    public static String bannerAdId = Adids.bannerAdId;
    /**
     * Null until the first bannerHide(false); the null test is what decides whether the banner
     * layout still has to be inflated and added to the window.
     */
    public View view_banner;
    /**
     * Looked up only after view_banner is added, because findViewById searches the activity's
     * current hierarchy.
     */
    private RelativeLayout bannerAdContainer;

    //插屏广告
    private InterstitialAd interstitialAd;
    public static String interstitialAdId = Adids.interstitialAdId;
    /**
     * Full-screen overlay for the native interstitial, added to the window once by loadnative and
     * then toggled between GONE and VISIBLE instead of being removed.
     */
    public View view_interst;

    //信息流广告
    public static String nativeAdId = Adids.nativeAdId;
    /**
     * Holder inside view_interst; addNativeAdView fills it and hideNative empties it.
     */
    private LinearLayout nativeAdContainer;
    /**
     * Holder inside view_native for the in-game native ad; addNativeAdViewNEW fills it and
     * hidenativeAdNEW empties it.
     */
    private LinearLayout nativeAdContainerNEW;
    /**
     * Both loaders are rebuilt on every load call, so these fields only keep the latest request
     * alive.
     */
    private INativeAdLoader adLoader;
    private INativeAdLoader adLoaderNew;
    /**
     * Latest ad from the slot's list for the interstitial-style overlay; replaced on each
     * successful load and read by showinterst and onResume.
     */
    private INativeAd nativeAd;
    /**
     * Latest ad for the in-game native slot; shownativeAd reads it, and onResume reloads when it
     * was clicked.
     */
    private INativeAd nativeAdNEW;
    /**
     * Overlay for the in-game native ad, added once by loadnativeAd and left attached; hiding only
     * empties its container.
     */
    public View view_native;
    public static boolean bannerad = false;
    /**
     * True after a rewarded load succeeds and false after one fails; showreward uses it to choose
     * between showing and starting a load.
     */
    public static boolean rewardad = false;
    public static boolean interstad = false;
    public static boolean nativead = false;

    /**
     * Vertical offset in a 1080-pixel-wide design space; each JavaFun branch that shows the
     * in-game native ad resets it before addNativeAdViewNEW scales it to the real screen width, so
     * the scaling never compounds across shows.
     */
    private int nativeY = -10;
    /**
     * Size factor handed to NativeViewFactory: 0.9 for code 5 and 0.75 for codes 7, 77 and 7777.
     */
    private float scaleAD;
    /**
     * When true, a missing, expired or invalid in-game native ad makes addNativeAdViewNEW show the
     * interstitial instead; only JavaFun code 5 sets it true.
     */
    private boolean Isinterst = false;
    //激励广告
    private RewardAdLoader rewardAdLoader;
    /**
     * Key used both to build the reward loader and to read the loaded list back out of Alladmap.
     */
    public static String rewardAdId = Adids.rewardAdId;
    // 点击按钮的最小时间间隔，小于这个值会被认为是重复点击
    private static final long CLICK_INTERVAL = 500;

    // 点击事件发生的时间戳
    private static long mLastClickTime = 0;

    /**
     * Map from the last successful reward load, keyed by slot id; overwritten on each success and
     * read only by showreward.
     */
    private Map<String, List<IRewardAd>> Alladmap;

    //充值IAP
    public static IapClient mClient;
    /**
     * Chooses the product in startBuy: "week", "mon" and "year" pick the three subscriptions, and
     * any other value, including the empty string set by code 2, picks the one-time product.
     */
    private String order = "";
    /**
     * Validity of the subscription record last read in buyStatusCopy's loop; with several records
     * it ends as the last record's value.
     */
    private boolean isOrder = false;
    public static boolean checkVip = false;
    /**
     * Set true when either owned-purchases query succeeds; onResume re-verifies the player only
     * after that, so the first resume before sign-in finishes does nothing extra.
     */
    public static boolean hasvipInit =false;
    /**
     * Main entitlement flag; while true, JavaFun ignores every ad code. It is rewritten on each
     * purchase query, so the last record processed wins.
     */
    public static boolean hasVip = false;
    /**
     * Set true when isEnvReady succeeds and false on return code 60054 in buyVIP.
     */
    public static boolean canBuy = false;

    // HA Analytics
    private HiAnalyticsInstance instanceHW;

    /**
     * Order matters here: the IAP client, analytics init and gActivity are set before the
     * isTaskRoot check, so a non-root instance still has them, while SDKWrapper, the vibrator,
     * cutout handling, josInit and HiAnalytics run only for the task root.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState){

        super.onCreate(savedInstanceState);

        //充值IAP的初始化
        mClient = Iap.getIapClient(this);

        //初始化新打点
        UMGameAgent.init(this);

        gActivity = this;
        //判断是不是我们的主页面
        if (!isTaskRoot() ){
            //不是主页面的时候，不执行我们的逻辑代码
            return;
        }

        // sdk
        SDKWrapper.getInstance().init(this);

        // 震动器
        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

        //*********设置沉浸模式**华为刘海屏适配************
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // On API 28 and later the translucent status bar plus short-edges cutout mode let the
            // game surface draw into the notch area instead of being letterboxed below it.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            final WindowManager.LayoutParams lp = getWindow().getAttributes();
        //扩展模式
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);

        }
        // Gives the GL view input focus so key and touch events reach the engine.
        getGLSurfaceView().requestFocus();

        // Starts the sign-in chain and ad preloads; if onCreate returned early this never runs
        // here, and showFloatWindowNewWay calls it on the first resume instead because hasInit is
        // still false.
        josInit();

        HiAnalyticsTools.enableLog();
        // Stays null when onCreate returned before this point, and tongjiEvent dereferences it
        // without a check.
        instanceHW = HiAnalytics.getInstance(this);

    }

    @Override
    public Cocos2dxGLSurfaceView onCreateView() {
        // setEGLConfigChooser(5, 6, 5, 0, 16, 8) asks for RGB565 colour, no alpha, a 16-bit depth
        // buffer and an 8-bit stencil buffer.
        Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
        // TestCpp should create stencil buffer
        glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);

        SDKWrapper.getInstance().setGLSurfaceView(glSurfaceView, this);

        return glSurfaceView;
    }

    @Override
    protected void onResume() {
        // Runs every time the game returns to the foreground: the buoy is shown, the player is
        // re-checked once a VIP query has completed, and any native ad the user clicked is torn
        // down and reloaded so a stale clicked ad is not shown again.
        super.onResume();
        UMGameAgent.onResume(this);
        SDKWrapper.getInstance().onResume();
        showFloatWindowNewWay();

        if (hasvipInit) {
            checkSignStaus();
        }

        // native close ,show
        if (nativeAd != null && nativeAd.isClicked() && nativeAdContainer != null) {
            // Clearing the container and calling loadnative means the next code 777 can show a
            // freshly loaded ad instead of the clicked one.
            hideNative();
        }
        if (nativeAdNEW != null && nativeAdNEW.isClicked() && nativeAdContainerNEW!=null) {
            hidenativeAdNEW();
        }

    }

    @Override
    protected void onPause() {
        // Hiding the buoy here pairs with showing it in onResume, so it is visible only while the
        // game is in front.
        super.onPause();

        UMGameAgent.onPause(this);

        SDKWrapper.getInstance().onPause();
        hideFloatWindowNewWay();

    }

    @Override
    protected void onDestroy(){
        // Cancelling the timer stops further TimerTask runs, so no heartbeat messages are posted
        // after the activity is gone.
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
        }

        SDKWrapper.getInstance().onDestroy();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Three request codes come back here: 8888 from getSignInIntent, 6666 from the sign-in
        // resolution started by buyVIP when IAP reports no login, and 7777 from the payment page
        // started by startBuy.
        super.onActivityResult(requestCode, resultCode, data);
        SDKWrapper.getInstance().onActivityResult(requestCode,resultCode,data);

        //验证登录态的Intent 8888是自己设置的
        if(8888 == requestCode){
            handleSignInResult(data);
        }

        if (requestCode == 6666) {
            if (data != null) {
                // The default of 1 makes a result with no returnCode extra count as failure, so
                // silentSignIn is retried only on an explicit 0.
                int returnCode = data.getIntExtra("returnCode", 1);
                if (returnCode == 0) {
                    // 弹出登录授权界面授权成功
                    silentSignIn();
                }
            }
        }

        //开始充值的Intent
        if (requestCode == 7777) {
            // A null payment result is only logged; no purchase query runs, so VIP state keeps its
            // last value.
            if (null == data) {
                Log.e("onActivityResult", "data is null");
                return;
            }
            Log.e(TAG, "start IAP " + resultCode+data);
            // confirmBuy decides from the parsed return code and, on success, re-queries ownership
            // rather than trusting this Intent's data.
            confirmBuy(data);
        }
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        SDKWrapper.getInstance().onNewIntent(intent);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        SDKWrapper.getInstance().onRestart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        SDKWrapper.getInstance().onStop();
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so the back key never finishes the activity by
        // default; only SDKWrapper sees the event.
        SDKWrapper.getInstance().onBackPressed();

        Log.e(TAG, "onBackPressed: 点击返回键！");

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Each lifecycle forward in this group calls SDKWrapper before super, except onStart,
        // which also calls SDKWrapper first.
        SDKWrapper.getInstance().onConfigurationChanged(newConfig);
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        SDKWrapper.getInstance().onRestoreInstanceState(savedInstanceState);
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        SDKWrapper.getInstance().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        SDKWrapper.getInstance().onStart();
        super.onStart();
    }

    /**
     * Lets script write to logcat; it logs at error level under TAG, whatever the message content.
     */
    public static void android_log(String str) {
        Log.e(TAG, str);
    }

    /**
     * Script-facing alias that always shows, never hides, the banner.
     */
    public void loadBanner() {
        bannerHide(false);
    }

    public void showinterstAct() {
        showInterstitialAd();
    }


    /**
     * Integer dispatcher called from script; the branches are separate ifs on distinct values, so
     * one call takes at most one branch and always returns 0. Ad codes 3 to 9, 77, 777 and 7777
     * act only when hasVip is false and SplashActivity.Isads is true; codes 777 and 7777 still log
     * when blocked. Codes 2000 to 2002 call buyVIP on the caller's thread, while code 2 posts it
     * to the UI thread.
     */
    public static int JavaFun(final int i) {
        //震动

        if (i == 0) {
            gActivity.runOnUiThread(new Runnable() {
                @SuppressLint("MissingPermission")
                @Override
                public void run() {
                    // Vibrates for 300 ms; the call runs on the UI thread and needs the vibrator
                    // set up in onCreate.
                    vibrator.vibrate(300);
                }});

        }

        //充值IAP
        if (i == 2){
            // Clearing order before the purchase makes startBuy fall through to the one-time
            // product.
            gActivity.order = "";
            gActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    buyVIP();
                }

            });
        }

        //显示Banner
        if (i ==3 && !hasVip && SplashActivity.Isads ){
            gActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    gActivity.bannerHide(false);
                }
            });
        }

        //隐藏Banner
        if (i ==4 && !hasVip && SplashActivity.Isads){
            gActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    gActivity.bannerHide(true);

                }
            });
        }

        //显示原生广告，无可用广告时改为插屏广告
        if (i ==5 && !hasVip && SplashActivity.Isads) {

            // Code 5 example: on a 1440-pixel-wide screen, 10 * 1440 / 1080 gives 13 pixels down
            // at scale 0.9, with the interstitial fallback enabled.
            gActivity.nativeY = 10;
            gActivity.Isinterst = true;
            gActivity.scaleAD = 0.9f;
            gActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    gActivity.shownativeAd();
                }
            });

        }

        //开始展示激励广告
        if (i == 6 && !hasVip && SplashActivity.Isads ){
            gActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    gActivity.showreward();

                }
            });
        }

        //显示原生广告
        if (i ==7 && !hasVip && SplashActivity.Isads){

            // Code 7 puts the ad slightly below its layout position at scale 0.75, with no
            // interstitial fallback.
            gActivity.nativeY = 10;
            gActivity.scaleAD = 0.75f;
            gActivity.Isinterst = false;

            gActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    gActivity.shownativeAd();
                }
            });
        }

        //显示原生广告（上移）
        if (i == 77 && !hasVip && SplashActivity.Isads){

            // Code 77 lifts the ad: on a 720-pixel-wide screen, -170 * 720 / 1080 is -122400 /
            // 1080, which truncates toward zero to -113 pixels.
            gActivity.nativeY = -170;
            gActivity.Isinterst = false;
            gActivity.scaleAD = 0.75f;

            gActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    gActivity.shownativeAd();
                }
            });
        }

        //显示原生插屏广告
        if (i == 777){
            // Shows the native interstitial overlay from the ad cached by loadnative; if none is
            // usable, nothing appears and no load is started.
            if (!hasVip && SplashActivity.Isads){

                gActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        gActivity.showinterst();
                    }
                });
            }
            Log.e(TAG, "JavaFun: 切前台");
        }

        //显示原生广告
        if (i == 7777){
            if (!hasVip && SplashActivity.Isads){

                // Code 7777 is the same as code 7 except for a -30 design-pixel offset.
                gActivity.nativeY = -30;
                gActivity.scaleAD = 0.75f;
                gActivity.Isinterst = false;

                gActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        gActivity.shownativeAd();
                    }
                });
            }
            Log.e(TAG, "JavaFun: 切前台");
        }

        //隐藏原生广告
        if (i == 8 && !hasVip && SplashActivity.Isads){

            // Codes 8 and 9 both empty the in-game native container and start a fresh load.
            gActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    gActivity.hidenativeAdNEW();
                }
            });
        }
        //隐藏原生广告
        if (i == 9 && !hasVip && SplashActivity.Isads){

            gActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    gActivity.hidenativeAdNEW();
                }
            });
        }

        //结束游戏
        if (i == 20) {
            // Finishing the activity ends the game screen; onDestroy then cancels the heartbeat.
            gActivity.finish();
        }

        if (i ==1001) {

            // Echoes straight back to script as window.JSFun(9996) on the GL thread.
            JSFun(9996);
        }

        if (i ==2000) {
            Log.e(TAG, "JavaFun: 2000");
            // The order tag must be set before buyVIP because startBuy reads it later, after the
            // asynchronous environment check succeeds.
            gActivity.order = "week";
            buyVIP();
        }

        if (i ==2001) {
            Log.e(TAG, "JavaFun: 2001");
            gActivity.order = "mon";
            buyVIP();
        }

        if (i ==2002) {
            Log.e(TAG, "JavaFun: 2002");
            gActivity.order = "year";
            buyVIP();
        }

        return 0;
    }

    //事件统计
    public static void tongjiEvent(String eventName){
        // Sends the named event to HiAnalytics with an empty parameter bundle.
        gActivity.instanceHW.onEvent(eventName,new Bundle());
    }

    //打点功能
    public static void umengEvent(String event,String level) {
        //"start"开始，"fail"失败，"finish"结束

        if (event.equals("start")) {
            // An event string other than "start", "fail" or "finish" records nothing; event must
            // not be null because equals is called on it.
            UMGameAgent.startLevel(level);
        }
        if (event.equals("fail")) {
            UMGameAgent.failLevel(level);
        }
        if (event.equals("finish")) {

            UMGameAgent.finishLevel(level);
        }


    }


    //安卓JAVA回调JavaScript
    public static void JSFun(final int i){

        // evalString runs script inside the engine, so the call is posted to the GL thread; for i
        // = 5 the evaluated text is window.JSFun(5).
        gActivity.runOnGLThread(new Runnable()
        {
            public void run()
            {

                Cocos2dxJavascriptJavaBridge.evalString("window.JSFun("+i+")");

            }
        });

    }


    /**
     *  华为JOS服务相关
     * */

    private boolean hasInit;
    /**
     * The JOS init call comes first because the update check, sign-in and buoy use the games
     * client; hasInit is set right away so showFloatWindowNewWay does not start a second init. Ads
     * are preloaded only when SplashActivity.Isads is true.
     */
    private void josInit() {
        JosApps.getJosAppsClient(this).init();
        hasInit = true;
        checkUpdate();
        Log.e(TAG, "-------------------------------init success");
        silentSignIn();

        if (SplashActivity.Isads){

            // All four loaders start at once, so their callbacks may arrive in any order.
            loadreward();
            loadnativeAd();


            //插屏广告
            loadinterstAct();

            //原生插屏广告
            loadnative();
        }

    }


    /**
     *  进入游戏前验证状态
     * */

    public void checkSignStaus() {
        // Fetches the current player again and compares its id with the stored playerId; on a
        // mismatch it restarts silentSignIn, which through getCurrentPlayer stores the new id and
        // reruns the purchase queries. Failure is only logged.
        Task<Player> task = Games.getPlayersClient(this).getCurrentPlayer();

        task.addOnSuccessListener(new OnSuccessListener<Player>() {
            @Override
            public void onSuccess(Player player) {

                String displayName = player.getDisplayName();
                String playerId = player.getPlayerId();
                String timestamp = player.getSignTs();
                String playerSign = player.getPlayerSign();
                int playerLevel = player.getLevel();
                String playerInfo =
                        "display:" + displayName +
                                "\n" + "playerId:" + playerId +
                                "\n" + "playerLevel:" + playerLevel +
                                "\n" + "timestamp:" + timestamp +
                                "\n" + "playerSign:" + playerSign;
                Log.e(TAG, playerInfo);

                // An empty stored playerId never matches, so this path signs in again if the first
                // sign-in had not finished.
                if (AppActivity.this.playerId.equals(player.getPlayerId())){

                    Log.e(TAG, "没有切换用户");

                }else {
                    Log.e(TAG, "切换了用户，需要重新登录");
                    silentSignIn();
                }
            }
        });
        task.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                if (e instanceof ApiException) {
                    String result = "rtnCode:" + ((ApiException) e).getStatusCode();
                    Log.e(TAG,"再次登录："+ result);
                }
            }
        });
    }

    /**
     * 登录服务
     * */

    public void silentSignIn() {
        // Tries sign-in without UI using the game scope; on success the account goes to
        // SignInCenter and the player is fetched. On an ApiException it falls back to the
        // interactive intent, whose result returns under request code 8888; other exception types
        // are ignored.
        HuaweiIdAuthService service = HuaweiIdAuthManager.getService(this, new HuaweiIdAuthParamsHelper(HuaweiIdAuthParams.DEFAULT_AUTH_REQUEST_PARAM_GAME).createParams());
        Task<AuthHuaweiId> task = service.silentSignIn();
        task.addOnSuccessListener(new OnSuccessListener<AuthHuaweiId>() {
            @Override
            public void onSuccess(AuthHuaweiId huaweiId) {

                Log.e(TAG, "signIn success");
                Log.e(TAG, "display:" + huaweiId.getDisplayName());
                SignInCenter.get().updateAuthHuaweiId(huaweiId);
                AppActivity.this.getCurrentPlayer();

            }
        });

        task.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                if (e instanceof ApiException) {
                    final ApiException apiException = (ApiException) e;
                    Log.e(TAG, "signIn failed:" + apiException.getStatusCode());
                    Log.e(TAG, "start getSignInIntent");
                    // Only this fallback can show a sign-in screen; a failed silent attempt
                    // otherwise ends the chain.
                    AppActivity.this.getSignInIntent();
                }

            }
        });
    }




    public void getSignInIntent() {
        // Adds the authorization-code flag to the game scope, so the returned account can carry a
        // code; handleSignInResult only logs whether it was present.
        HuaweiIdAuthService service = HuaweiIdAuthManager.getService(this,
                new HuaweiIdAuthParamsHelper(HuaweiIdAuthParams.DEFAULT_AUTH_REQUEST_PARAM_GAME).
                        setAuthorizationCode().createParams());

        this.startActivityForResult(service.getSignInIntent(),8888);
    }



    private void handleSignInResult(Intent data) {
        if (data == null) {
            Log.e(TAG, "signIn inetnt is null");
            return;
        }
        // Parses the returned Intent synchronously; on failure the exception is cast to
        // ApiException to read its status code.
        Task<AuthHuaweiId> authHuaweiIdTask = HuaweiIdAuthManager.parseAuthResultFromIntent(data);
        if (authHuaweiIdTask.isSuccessful()) {
            AuthHuaweiId huaweiId = authHuaweiIdTask.getResult();
            // Only getCurrentPlayer is started here; the parsed account is not passed to
            // SignInCenter the way silentSignIn does.
            this.getCurrentPlayer();
            Log.e(TAG, "Authorization code received: " + !TextUtils.isEmpty(huaweiId.getAuthorizationCode()));
        } else {
            int statusCode = ((ApiException) authHuaweiIdTask.getException()).getStatusCode();
            Log.e(TAG, "sign in failed : " + statusCode);
        }
    }

    /***************************
     *    取消授权
     **************************/
    public static void cancelAuthorization() {
        // Uses the same scope and flag as getSignInIntent, so the grant being revoked matches the
        // one requested there; both outcomes are only logged.
        HuaweiIdAuthParams authParams = new HuaweiIdAuthParamsHelper(HuaweiIdAuthParams.DEFAULT_AUTH_REQUEST_PARAM_GAME)
                .setAuthorizationCode()
                .createParams();
        HuaweiIdAuthService service = HuaweiIdAuthManager.getService(gActivity, authParams);
        Task<Void> task = service.cancelAuthorization();
        task.addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(Task<Void> task) {
                if (task.isSuccessful()) {
                    Log.e(TAG, "onSuccess: 取消授权");
                } else {
                    Exception e = task.getException();
                    if (e instanceof ApiException) {
                        int statusCode = ((ApiException) e).getStatusCode();
                        Log.e(TAG, "onFailure: " + statusCode);
                    }
                }
            }
        });
    }


    /**
     * 获取登录的用户信息
     * */

    public void getCurrentPlayer() {
        // Success drives the rest of the session: purchase status is queried, the player id is
        // stored, the begin event is submitted and the heartbeat is restarted. Failure only logs
        // the status code.
        Task<Player> task = Games.getPlayersClient(this).getCurrentPlayer();

        task.addOnSuccessListener(new OnSuccessListener<Player>() {
            @Override
            public void onSuccess(Player player) {

                String display = player.getDisplayName();
                String playerId = player.getPlayerId();
                String timestamp = player.getSignTs();
                String playerSign = player.getPlayerSign();
                int playerLevel = player.getLevel();
                String playerInfo =
                        "display:" + display +
                                "\n" + "playerId:" + playerId +
                                "\n" + "playerLevel:" + playerLevel +
                                "\n" + "timestamp:" + timestamp +
                                "\n" + "playerSign:" + playerSign;
                Log.e(TAG, playerInfo);

                //增加提供订单查询
                buyStatus();

                //记录当前用户
                AppActivity.this.playerId = player.getPlayerId();
                // Must follow the playerId assignment, because gameBegin returns early while
                // playerId is empty.
                gameBegin();
                //每隔15分钟调用一次玩家额外信息获取接口，以获取防沉迷时间
                handler = new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        gamePlayExtra();
                    }
                };
                // Cancelling the previous timer keeps repeated sign-ins, such as after an account
                // switch, from stacking several heartbeats.
                if (timer != null) {
                    timer.cancel();
                }
                timer = new Timer();
                TimerTask timerTask = new TimerTask() {
                    @Override
                    public void run() {
                        Message msg = new Message();
                        // TimerTask runs on the Timer's own thread, so it posts an empty Message
                        // and lets the handler call gamePlayExtra on the handler's looper.
                        handler.sendMessage(msg);
                    }
                };
                // The first run comes after one full period: 15 * 60 * 1000 = 900000 ms, then
                // every 900000 ms after that.
                timer.schedule(timerTask, HEARTBEAT_TIME, HEARTBEAT_TIME);
            }
        });
        task.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                if (e instanceof ApiException) {
                    Log.e(TAG, "rtnCode:" + ((ApiException) e).getStatusCode());
                }
            }
        });
    }

    public void gameBegin() {
        if (TextUtils.isEmpty(playerId)) {
            Log.e(TAG, "GetCurrentPlayer first.");
            return;
        }
        // A random UUID serves as the trace id for the begin event; the session id kept afterwards
        // comes from the response, not from this value.
        String traceId = UUID.randomUUID().toString();
        Task<String> task = Games.getPlayersClient(AppActivity.this).submitPlayerEvent(playerId, traceId, "GAMEBEGIN");

        task.addOnSuccessListener(new OnSuccessListener<String>() {
            @Override
            public void onSuccess(String jsonRequest) {
                if (jsonRequest == null) {
                    Log.e(TAG, "jsonRequest is null");
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(jsonRequest);
                    // A response without transactionId throws JSONException, which leaves
                    // sessionId unchanged and skips the trace log.
                    sessionId = jsonObject.getString("transactionId");
                    Log.e(TAG, "sessionId+++++++++++:" + sessionId);
                } catch (JSONException e) {
                    Log.e(TAG, "parse jsonArray meet json exception");
                    return;
                }
                Log.e(TAG, "submitPlayerEvent traceId: " + jsonRequest);
            }
        });
        task.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                if (e instanceof ApiException) {
                    Log.e(TAG, "rtnCode:" + ((ApiException) e).getStatusCode());
                }
            }
        });
    }

    public void gameEnd() {
        if (TextUtils.isEmpty(playerId)) {
            Log.e(TAG, "GetCurrentPlayer first.");
            return;
        }
        // The session id from GAMEBEGIN is sent back as the trace argument of the end event.
        if (TextUtils.isEmpty(sessionId)) {
            Log.e(TAG, "SessionId is empty.");
            return;
        }
        Task<String> task = Games.getPlayersClient(AppActivity.this).submitPlayerEvent(playerId, sessionId, "GAMEEND");

        task.addOnSuccessListener(new OnSuccessListener<String>() {
            @Override
            public void onSuccess(String traceId) {
                Log.e(TAG, "submitPlayerEvent traceId: " + traceId);
            }
        });
        task.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                if (e instanceof ApiException) {
                    Log.e(TAG, "rtnCode:" + ((ApiException) e).getStatusCode());
                }
            }
        });
    }

    public void gamePlayExtra() {
        if (TextUtils.isEmpty(playerId)) {
            Log.e(TAG, "GetCurrentPlayer first.");
            return;
        }

        // sessionId is passed unchanged, so a heartbeat can run before GAMEBEGIN has answered; the
        // result is only logged.
        Task<PlayerExtraInfo> task = Games.getPlayersClient(AppActivity.this).getPlayerExtraInfo(sessionId);

        task.addOnSuccessListener(new OnSuccessListener<PlayerExtraInfo>() {
            @Override
            public void onSuccess(PlayerExtraInfo playerExtraInfo) {
                if (playerExtraInfo != null) {
                    String result = "IsRealName: " + playerExtraInfo.getIsRealName()
                            + ", IsAdult: " + playerExtraInfo.getIsAdult()
                            + ", PlayerId: " + playerExtraInfo.getPlayerId()
                            + ", PlayerDuration: " + playerExtraInfo.getPlayerDuration();
                    Log.e(TAG, result);
                } else {
                    Log.e(TAG, "Player extra info is empty.");
                }
            }
        });

        task.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                if (e instanceof ApiException) {
                    Log.e(TAG, "rtnCode:" + ((ApiException) e).getStatusCode());
                }
            }
        });
    }



    /**
     * 展示悬浮按钮的新方法
     * */

    private void showFloatWindowNewWay() {
        // Also covers the non-root case where onCreate never called josInit, so the buoy is shown
        // only after JOS init.
        if (!hasInit) {
            josInit();
        }
        Games.getBuoyClient(this).showFloatWindow();
    }



    /**
     * 隐藏悬浮按钮
     * */

    private void hideFloatWindowNewWay() {
       Games.getBuoyClient(this).hideFloatWindow();
    }


    /**
     * 版本更新检测
     * */

    public void checkUpdate() {
        // Results arrive in UpdateCallBack; only onUpdateInfo can lead to a dialog.
        JosApps.getAppUpdateClient(this).checkAppUpdate(this, new UpdateCallBack(this));
    }
    //-------------------------------------------------------------
    private static class UpdateCallBack implements CheckUpdateCallBack {
        /**
         * Holds the activity that both launched the check and hosts the update dialog.
         */
        private AppActivity apiActivity;

        private UpdateCallBack(AppActivity apiActivity) {
            this.apiActivity = apiActivity;
        }

        @Override
        public void onUpdateInfo(Intent intent) {
            // A null Intent returns quietly with no log, unlike the failure branch below.
            if (intent == null) {
                return;
            }
            // Shows the dialog only when the extra is an ApkUpgradeInfo; any other or missing
            // value is logged as a failed check.
            Serializable info = intent.getSerializableExtra("updatesdk_update_info");
            if (info instanceof ApkUpgradeInfo) {
                Log.e(TAG,"check update success");
                JosApps.getAppUpdateClient(apiActivity).showUpdateDialog(apiActivity, (ApkUpgradeInfo) info, false);

            } else {
                Log.e(TAG,"111111111111111111111check update failed");
            }

        }

        @Override
        public void onMarketInstallInfo(Intent intent) {
            // The three callbacks below only log; none of them retries the check.
            Log.w("AppUpdateManager", "info not instanceof ApkUpgradeInfo");
            Log.e(TAG,"2222222222222222222222check update failed");
        }

        @Override
        public void onMarketStoreError(int i) {
            Log.e(TAG,"333333333333333333333333check update failed");
        }

        @Override
        public void onUpdateStoreError(int i) {
            Log.e(TAG,"44444444444444444444444check update failed");
        }
    }
    //---------------------------------------------------------------------------

    /**
     * 充值IAP相关
     */

    public static void buyVIP(){
        // Checks whether the IAP environment is ready. On success startBuy is posted to the UI
        // thread and canBuy is set; on the not-signed-in code, a resolution is started under
        // request code 6666, and onActivityResult retries silentSignIn when it returns 0. Code
        // 60054 clears canBuy, and other codes are ignored.
        Activity activity = Cocos2dxHelper.getActivity();

        Task<IsEnvReadyResult> task = mClient.isEnvReady();
        task.addOnSuccessListener(new OnSuccessListener<IsEnvReadyResult>() {
            @Override
            public void onSuccess(IsEnvReadyResult result) {
                // 环境可用，调用startBuy()进行支付
                gActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        startBuy();
                    }
                });

                canBuy = true;
                Log.e(TAG, "-------------can buy");

            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                if (e instanceof IapApiException) {
                    IapApiException apiException = (IapApiException) e;
                    Status status = apiException.getStatus();
                    int returnCode = status.getStatusCode();
                    if (returnCode == 60050) {
                        // 60050表示用户未登录，需要引导用户登录帐号
                        Log.e(TAG, "-------------not sigin cant buy");
                        // 处理登录逻辑
                        if (status.hasResolution()) {
                            try {
                                // 6666为请求码，可自定义
                                status.startResolutionForResult(Cocos2dxHelper.getActivity(),6666);
                            } catch(IntentSender.SendIntentException exp){
                            }
                        }
                    }
                    else if (returnCode == 60054){
                        Log.e(TAG, "------------- cant buy");
                        canBuy = false;
                    }
                }
            }
        });
    }

    /**
     * Builds the purchase request from order: the three subscription tags use price type 2 and the
     * fallback one-time product uses type 1, matching the types queried by buyStatusCopy and
     * buyStatus. The developer payload carries the tag, which buyStatusCopy later reads to pick
     * the script code.
     */
    public static void startBuy(){
        final PurchaseIntentReq req = new PurchaseIntentReq();
        if (gActivity.order.equals("week")) {
            req.setProductId("com.sihai.sudokuking.huawei.week");
            req.setPriceType(2);
            req.setDeveloperPayload("week");

            Log.e(TAG, "startBuy: 购买周卡");
        } else if (gActivity.order.equals("mon")){
            req.setProductId("com.sihai.sudokuking.huawei.month");
            req.setPriceType(2);
            req.setDeveloperPayload("mon");

            Log.e(TAG, "startBuy: 购买月卡");
        }else if (gActivity.order.equals("year")){
            req.setProductId("com.sihai.sudokuking.huawei.year");
            req.setPriceType(2);
            req.setDeveloperPayload("year");

            Log.e(TAG, "startBuy: 购买年卡");
        }else {
            req.setProductId("com.sihai.sudokuking.huawei.vipservice");
            req.setPriceType(1);
            req.setDeveloperPayload("vip");
        }

        // The payment page is launched from the Cocos2d-x helper's activity under request code
        // 7777, so its result comes back through onActivityResult.
        final Activity activity = Cocos2dxHelper.getActivity();
        //获取支付意图，返回PendingIntent对象和返回码等信息。
        Task<PurchaseIntentResult> task = Iap.getIapClient(activity).createPurchaseIntent(req);
        task.addOnSuccessListener(new OnSuccessListener<PurchaseIntentResult>() {
            @Override
            public void onSuccess(PurchaseIntentResult result) {
                    // A result whose status has no resolution does nothing, and the failure branch
                    // only logs.
                    Status status = result.getStatus();
                    if (status.hasResolution()) {
                        try {
                            //拉起支付页面，status里面包含了PendingIntent等对象。
                            Log.e(TAG, "7777777777777777");
                            status.startResolutionForResult(activity, 7777);
                        } catch (IntentSender.SendIntentException exp) {
                        }
                    }
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                if (e instanceof IapApiException) {
                    IapApiException apiException = (IapApiException) e;
                    Status status = apiException.getStatus();
                    int returnCode = apiException.getStatusCode();
                    Log.e(TAG, "start buy fail:" +status+returnCode);
                }

            }
        });
    }

    /**
     * Cancel and failure are only logged; any other code, including the default, leaves VIP state
     * unchanged.
     */
    public static void confirmBuy(Intent data){
        //解析支付结果，通过其中的returnCode判断是否支付成功。
        PurchaseResultInfo purchaseResultInfo = mClient.parsePurchaseResultInfoFromIntent(data);
        // On success the full ownership query runs again, so script is told about VIP status only
        // through the codes sent by buyStatus and buyStatusCopy.
        switch(purchaseResultInfo.getReturnCode()) {

            case OrderStatusCode.ORDER_STATE_CANCEL:
                // 用户取消
                Log.e(TAG, "buy cancel");
                break;

            case OrderStatusCode.ORDER_STATE_FAILED:
                // 支付失败
                Log.e(TAG, "buy fail: OrderStatusCode.ORDER_STATE_FAILED" + OrderStatusCode.ORDER_STATE_FAILED);
                Log.e(TAG, "buy faillll!" + purchaseResultInfo.getInAppPurchaseData()+purchaseResultInfo.getInAppDataSignature());
                break;

            case OrderStatusCode.ORDER_STATE_SUCCESS:
                // 支付成功，重新查询购买状态
                buyStatus();
                Log.e(TAG, "buy success! confirm" );

                break;

            default:
                break;

        }
    }

    /**
     * Queries owned one-time purchases (price type 1). An empty list marks the user non-VIP, sends
     * code 2 to script and falls through to the subscription query. For each record, state 0 marks
     * VIP and sends code 1 without querying subscriptions; any other state marks non-VIP, sends 2
     * and queries subscriptions. A null list, a JSON error or a failed task also go on to
     * buyStatusCopy.
     */
    public static void buyStatus(){
        OwnedPurchasesReq ownedPurchasesReq = new OwnedPurchasesReq();

        ownedPurchasesReq.setPriceType(1);

        Activity activity = Cocos2dxHelper.getActivity();

        // 调用obtainOwnedPurchases接口，获取用户商品信息。
        Task<OwnedPurchasesResult> task =  mClient.obtainOwnedPurchases(ownedPurchasesReq);
        task.addOnSuccessListener(new OnSuccessListener<OwnedPurchasesResult>() {
            @Override
            public void onSuccess(OwnedPurchasesResult result) {

                // 获取用户已购的非消耗型商品信息。
                hasvipInit = true;
                // Example: one record with state 0 gives hasVip true, Spad false and script code
                // 1, and the subscription query is skipped; two records with state 1 start
                // buyStatusCopy twice, once per record.
                if (result != null && result.getInAppPurchaseDataList() != null) {
                    if (result.getInAppPurchaseDataList().size()==0) {
                        Log.e(TAG, "fail!!!!!!!: 没有产生过订单！");
                        gActivity.saveVip(true);
                        hasVip= false;

                        gActivity.runOnGLThread(new Runnable()
                        {
                            public void run()
                            {
                                Cocos2dxJavascriptJavaBridge.evalString("window.JSFun(2)");

                            }
                        });

                        buyStatusCopy();
                    }
                    for (int i = 0; i < result.getInAppPurchaseDataList().size(); i ++) {
                        String inAppPurchaseData = result.getInAppPurchaseDataList().get(i);
                        String inAppPurchaseDataSignature = result.getInAppSignature().get(i);
                        // 解析inAppPurchaseData，获取Json数据。
                        try {
                            InAppPurchaseData inAppPurchaseDataBean = new InAppPurchaseData(inAppPurchaseData);
                            // 获取商品购买状态，0代表已经购买
                            int purchaseState = inAppPurchaseDataBean.getPurchaseState();
                            String purchaseToken = inAppPurchaseDataBean.getPurchaseToken();
                            String orderId = inAppPurchaseDataBean.getOrderID();

                            // saveVip receives the inverse of hasVip, so the stored "Spad" flag is
                            // true whenever the user is not VIP.
                            if(purchaseState == 0) {
                                gActivity.saveVip(false);
                                hasVip = true;

                                gActivity.runOnGLThread(new Runnable()
                                {
                                    public void run()
                                    {
                                        Cocos2dxJavascriptJavaBridge.evalString("window.JSFun(1)");

                                    }
                                });

                            } else {
                                Log.e(TAG, "fail!!!!!!!: 没有购买成功！");
                                gActivity.saveVip(true);
                                hasVip= false;

                                gActivity.runOnGLThread(new Runnable()
                                {
                                    public void run()
                                    {
                                        Cocos2dxJavascriptJavaBridge.evalString("window.JSFun(2)");

                                    }
                                });

                                // 状态为1或2时消耗掉该商品
                                if (purchaseState == 2 || purchaseState == 1) {
                                    //使用iap sdk提供的消耗接口进行商品消耗。
                                    ConsumeOwnedPurchaseReq consumeOwnedPurchaseReq = new ConsumeOwnedPurchaseReq();
                                    // States 1 and 2 are consumed with this record's token, so the
                                    // product can be bought again; the returned task has no
                                    // listeners.
                                    consumeOwnedPurchaseReq.setPurchaseToken(purchaseToken);
                                    Iap.getIapClient(Cocos2dxHelper.getActivity()).consumeOwnedPurchase(consumeOwnedPurchaseReq);
                                }

                                buyStatusCopy();
                            }

                        } catch (JSONException e) {
                            Log.e(TAG, "fail!!!!!!!: " + e );
                            buyStatusCopy();
                        }
                    }
                }else {
                    //result.getInAppPurchaseDataList()  = null

                    buyStatusCopy();

                }
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                if (e instanceof IapApiException) {
                    IapApiException apiException = (IapApiException) e;
                    Status status = apiException.getStatus();
                    int returnCode = apiException.getStatusCode();
                    Log.e(TAG, "buy fail:" + status+ returnCode);
                    buyStatusCopy();
                }else {
                    Log.e(TAG, "fail!!!!!!!ssssssss: ");

                    buyStatusCopy();
                }
            }
        });
    }

    /**
     * Queries subscriptions (price type 2). An empty list sends code 1999. For each record, a
     * valid subscription marks VIP and sends 2000, 2001 or 2002 for the payloads "week", "mon" or
     * "year", and no code for any other payload; an invalid one marks non-VIP and sends 1999.
     * Records are processed in order, so [valid week, expired month] sends 2000 then 1999 and ends
     * with hasVip false. Failure only logs.
     */
    public static void buyStatusCopy() {
        OwnedPurchasesReq ownedPurchasesReq = new OwnedPurchasesReq();

        ownedPurchasesReq.setPriceType(2);

        Activity activity = Cocos2dxHelper.getActivity();

        // 调用obtainOwnedPurchases接口，获取用户订阅信息。
        Task<OwnedPurchasesResult> task =  mClient.obtainOwnedPurchases(ownedPurchasesReq);
        task.addOnSuccessListener(new OnSuccessListener<OwnedPurchasesResult>() {
            @Override
            public void onSuccess(OwnedPurchasesResult result) {

                Log.e(TAG,"result!!!!!!!!!!!!!!!!!!!!!!!!!!!!"+result.getInAppPurchaseDataList());

                hasvipInit = true;
                if (result != null && result.getInAppPurchaseDataList() != null) {
                    if (result.getInAppPurchaseDataList().size()==0) {
                        Log.e(TAG, "fail!!!!!!!!!!!!!!!!!!!!!!!!!!!: 没有产生过订单！");
                        gActivity.saveVip(true);
                        hasVip= false;

                        gActivity.runOnGLThread(new Runnable()
                        {
                            public void run()
                            {
                                Cocos2dxJavascriptJavaBridge.evalString("window.JSFun(1999)");

                            }
                        });

                    }
                    for (int i = 0; i < result.getInAppPurchaseDataList().size(); i ++) {
                        String inAppPurchaseData = result.getInAppPurchaseDataList().get(i);
                        String inAppPurchaseDataSignature = result.getInAppSignature().get(i);
                        // 解析inAppPurchaseData，获取Json数据。
                        try {
                            InAppPurchaseData inAppPurchaseDataBean = new InAppPurchaseData(inAppPurchaseData);
                            int purchaseState = inAppPurchaseDataBean.getPurchaseState();
                            String purchaseToken = inAppPurchaseDataBean.getPurchaseToken();
                            String orderId = inAppPurchaseDataBean.getOrderID();
                            String orderType = inAppPurchaseDataBean.getDeveloperPayload();
                            Log.e(TAG,"订阅的类型"+orderType);
                            // Validity comes from the subscription record itself rather than from
                            // purchaseState, which is read but not used in this method.
                            gActivity.isOrder = inAppPurchaseDataBean.isSubValid();
                            if(gActivity.isOrder) {
                                gActivity.saveVip(false);
                                hasVip = true;
                                if (orderType.equals("week")) {
                                    gActivity.runOnGLThread(new Runnable()
                                    {
                                        public void run()
                                        {
                                            Cocos2dxJavascriptJavaBridge.evalString("window.JSFun(2000)");

                                        }
                                    });

                                }
                                else if (orderType.equals("mon")){
                                    gActivity.runOnGLThread(new Runnable()
                                    {
                                        public void run()
                                        {
                                            Cocos2dxJavascriptJavaBridge.evalString("window.JSFun(2001)");

                                        }
                                    });
                                }
                                else if (orderType.equals("year")){
                                    gActivity.runOnGLThread(new Runnable()
                                    {
                                        public void run()
                                        {
                                            Cocos2dxJavascriptJavaBridge.evalString("window.JSFun(2002)");

                                        }
                                    });
                                }

                            } else {
                                Log.e(TAG, "fail!!!!!!!!!!!!!!!!: 没有购买成功！");
                                gActivity.saveVip(true);
                                hasVip= false;

                                gActivity.runOnGLThread(new Runnable()
                                {
                                    public void run()
                                    {
                                        Cocos2dxJavascriptJavaBridge.evalString("window.JSFun(1999)");

                                    }
                                });
                            }

                        } catch (JSONException e) {
                            Log.e(TAG, "fail!!!!!!!: " + e );


                        }
                    }
                }
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                if (e instanceof IapApiException) {
                    IapApiException apiException = (IapApiException) e;
                    Status status = apiException.getStatus();
                    int returnCode = apiException.getStatusCode();
                    Log.e(TAG, "buy fail:" + status+ returnCode);

                }else {
                    Log.e(TAG, "fail!!!!!!!ssssssss: ");


                }
            }
        });
    }

    /**
     * Writes the "Spad" flag to the private "data" preferences; commit writes synchronously on the
     * calling thread, which here is a purchase callback.
     */
    public void saveVip(boolean hasVip) {
        SharedPreferences sf = getSharedPreferences("data",MODE_PRIVATE);
        SharedPreferences.Editor editor = sf.edit();
        editor.putBoolean("Spad",hasVip);
        editor.commit();
    }

    /**
     * PPS 广告
     *
     * 横幅广告，插屏广告，信息流广告
     */
    public void bannerHide(boolean isHide){
        // Hiding only empties the container and keeps the banner layout attached, so a later show
        // reuses it; showing builds a new banner item and starts a new load every time.
        if (isHide){
            // banner close
            if (view_banner != null) {
                // Hiding before the first show does nothing, because view_banner is still null.
                bannerAdContainer.removeAllViews();
            }
        }else {

            if (view_banner == null) {
                // The banner layout is added over the GL view once, full width and wrap-content
                // height.
                view_banner = LayoutInflater.from(this).inflate(R.layout.activity_banner,null);
                RelativeLayout.LayoutParams parms = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                addContentView(view_banner,parms);
                bannerAdContainer = findViewById(R.id.banner_lin);// 找到容器
            }

            // Replacing the container's content creates a new PPSBannerView on each show, so the
            // listener and settings below apply to that new view only.
            View adItem = LayoutInflater.from(this).inflate(R.layout.ad_item_banner_self, null);
            bannerAdContainer.removeAllViews();
            bannerAdContainer.addView(adItem);

            // findViewById searches the whole window, so it finds the banner view inside the item
            // just added.
            bannerView = findViewById(R.id.banner_view);

             bannerView.setAdListener(new BannerAdListener() {
            @Override
            public void onAdFailedToLoad(int i) {
                Log.e(TAG, "Banner:获取广告失败" + i);
            }

            @Override
            public void onAdLoaded() {
                Log.e(TAG, "Banner:获取广告成功");
            }

            @Override
            public void onAdClosed() {
            }
        });

             HiAd.getInstance(this).enableUserInfo(true);

             BannerSize bannerSize = BannerSize.BANNER;//广告尺寸
             bannerView.setAdId(bannerAdId);//广告id
             bannerView.setBannerSize(bannerSize);//设置广告尺寸
             // The refresh interval comes from SplashActivity.bannerTime, so the banner reloads
             // itself without further calls.
             bannerView.setBannerRefresh(SplashActivity.bannerTime);

        //加载广告
        bannerView.loadAd();

        }

    }

//    插屏广告方法
    private void loadinterstAct(){
        // A new InterstitialAd replaces the old one on each call, so only the latest load's ad can
        // be shown.
        HiAd.getInstance(this).enableUserInfo(true);

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdId(interstitialAdId);//广告位id
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onAdLoaded() {
                Log.e(TAG, "interstAct:获取广告成功，loaded:" + interstitialAd.isLoaded());
            }

            @Override
            public void onAdFailed(final int i) {
                Log.e(TAG, "interstAct:获取广告失败，errorCode：" + i);
            }
        });
        Log.e(TAG, "开始获取广告");
        interstitialAd.loadAd();
    }

    /**
     * Shows only an ad that is already loaded, then always starts a new load; when nothing was
     * loaded yet, this call shows nothing and only prepares the next one.
     */
    public void showInterstitialAd() {
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
        loadinterstAct();
    }

//    激励广告

    private void loadreward(){
        // A new loader is built on each call; Adids.IsTest is passed as the test flag of loadAds.
        rewardAdLoader = new RewardAdLoader(this,new String[]{rewardAdId});
        HiAd.getInstance(this).enableUserInfo(true);

        rewardAdLoader.setListener(new RewardAdListener() {
            @Override
            public void onAdsLoaded(Map<String, List<IRewardAd>> map) {
                // A finishing activity or an empty map is treated as a failed load, but rewardad
                // is left as it was and no failure code goes to script.
                if (!checkAdMap(map)) {
                    Log.e(TAG, "RewardAdListener.onAdsLoaded, ad.size:" + ((map == null) ? null : map.size()));
                    return;
                }
                // Script receives code 10 once a rewarded ad is ready, and code 11 below when a
                // load fails.
                rewardad = true;

                gActivity.runOnGLThread(new Runnable()
                {
                    public void run()
                    {
                        Cocos2dxJavascriptJavaBridge.evalString("window.JSFun(10)");

                    }
                });


                Alladmap = map;

            }

            @Override
            public void onAdFailed(int i) {
                Log.e(TAG, "RewardAdListener.onAdFailed, errorCode:" + i);
                rewardad = false;

                gActivity.runOnGLThread(new Runnable()
                {
                    public void run()
                    {
                        Cocos2dxJavascriptJavaBridge.evalString("window.JSFun(11)");

                    }
                });
            }
        });
        rewardAdLoader.loadAds(4, Adids.IsTest);

    }


    /**
     * Without a ready ad it only starts a load, so the player sees nothing this time and script
     * learns of the new ad through code 10.
     */
    private void showreward(){
        if(rewardad)
        {
            // The list for this slot may be missing from the map; addRewardAdView treats null like
            // an empty list and reloads.
            addRewardAdView(Alladmap.get(rewardAdId));

        }
        else {

            loadreward();
        }

    }

    /**
     * Shared by the reward and both native load callbacks; rejects results arriving after the
     * activity is finishing or destroyed, as well as null or empty maps.
     */
    private boolean checkAdMap(Map<?, ?> ad) {
        if (isDestroyed() || isFinishing()) {
            Log.e(TAG, "checkAdMap failed, activity.isDestoryed:" + isDestroyed()
                    + ", activity.isFinishing:" + isFinishing());
            return false;
        }

        if (ad == null || ad.isEmpty()) {
            // The log prints null for a missing map and 0 for an empty one.
            Log.e(TAG, "checkAdMap failed, ad.size:" + (ad == null ? null : 0));
            return false;
        }

        return true;
    }


    /**
     * Shows the first ad of the list. A null, empty, expired or invalid ad each triggers a reload
     * instead; a tap within 500 ms of the last accepted one is dropped without reloading. Reward
     * and close each notify script, and reward, close and error each start the next load.
     */
    private void addRewardAdView(List<IRewardAd> rewardAdList) {
        if (rewardAdList == null || rewardAdList.isEmpty()) {
            Log.e(TAG, "addRewardAdView, rewardAdList is empty");
            loadreward();
            return;
        }
        Log.e(TAG, "addRewardAdView, ad.id:" + rewardAdId + ", ad.size:" + rewardAdList.size());
        //这里只显示第一个RewardAd
        final IRewardAd rewardAd = rewardAdList.get(0);
        // A null first element is handled like an empty list: logged, then a fresh load.
        if (null == rewardAd){
            Log.e(TAG,"rewardAd: null");
            loadreward();
            return;
        }

        //判断广告是否过期或失效
        if (rewardAd.isExpired() || !rewardAd.isValid()) {
            // Stale ads are never shown; a new load replaces them and sends code 10 or 11 when it
            // completes.
            Log.e(TAG,"rewardAd:失效或是过期");
            loadreward();
            return;
        }

        //设置广告播放时静音
        rewardAd.setMute(true);

        //判断是否快速点击，CLICK_INTERVAL为500毫秒
        if(isFastClick()){
            // A rejected fast tap leaves the loaded ad in place, so the next accepted tap can
            // still show it.
            return;
        }

        //显示广告
        rewardAd.show(this, new IRewardAdStatusListener() {
            @Override
            public void onRewarded() {
                //看完广告后的奖励

                Log.e(TAG, "激励广告任务完成，发放奖励");
                // Script receives code 5 when the reward is earned; the reload below prepares the
                // next ad.
                gActivity.runOnGLThread(new Runnable()
                {
                    public void run()
                    {
                        Cocos2dxJavascriptJavaBridge.evalString("window.JSFun(5)");

                    }
                });
                Log.e(TAG, "onAdCompleted: 视频播放结束啦！");
                loadreward();
            }

            @Override
            public void onAdCompleted() {
                //广告播放完成
                Log.e(TAG, "onAdCompleted: 视频播放结束啦！");

            }

            @Override
            public void onAdClosed() {
                //广告被关闭
                Log.e(TAG, "激励广告任务未完成，不发放奖励");
                // Closing always sends code 6 and reloads, regardless of whether onRewarded ran
                // before it.
                gActivity.runOnGLThread(new Runnable()
                {
                    public void run()
                    {
                        Cocos2dxJavascriptJavaBridge.evalString("window.JSFun(6)");

                    }
                });
                loadreward();
                Log.e(TAG, "onAdCompleted: 视频播放结束啦！");

            }

            @Override
            public void onAdError(int i, int i1) {
                //广告播放出错
                Log.e(TAG, "onAdCompleted: 视频播放结束啦！");

                // A playback error reloads but sends no code, so script hears about the next ad
                // only through 10 or 11.
                loadreward();

            }

            @Override
            public void onAdClicked() {

            }

            @Override
            public void onAdShown() {

            }
        });

    }
    /**
     * 快速点击检测方法
     */
    protected static boolean isFastClick() {
        // The timestamp moves only on accepted taps. Example: last 1000, a tap at 1300 gives 300 <
        // 500 and is rejected with the timestamp kept; a tap at 1600 gives 600, is accepted and
        // stores 1600.
        long currentTimeMillis = System.currentTimeMillis();
        long mills = currentTimeMillis - mLastClickTime;
        if (mills < CLICK_INTERVAL) {
            return true;
        }
        mLastClickTime = currentTimeMillis;
        return false;
    }

//    原生插屏广告
    private void loadnative() {
        // The overlay is inflated and added once, full screen; the GL surface holder is switched
        // to translucent pixels at the same time.
        if (view_interst == null)
        {
            view_interst = LayoutInflater.from(this).inflate(R.layout.activity_native_interstitial,null);
            LinearLayout.LayoutParams parms = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            addContentView(view_interst,parms);

            getGLSurfaceView().getHolder().setFormat(PixelFormat.TRANSLUCENT);
            nativeAdContainer = findViewById(R.id.native_interstitial_ad_container);// 找到容器
        }
        HiAd.getInstance(this).enableUserInfo(true);

        // A new loader replaces the previous one on every call, including each hideNative and
        // onResume reload.
        adLoader = new NativeAdLoader(this, new String[]{nativeAdId});//广告id
        adLoader.enableDirectReturnVideoAd(true);
        HiAd.getInstance(this).enableUserInfo(true); //授权使用用户信息
        adLoader.setListener(new NativeAdListener() {
            @Override
            public void onAdsLoaded(Map<String, List<INativeAd>> map) {
                if (!checkAdMap(map)) {
                    Log.e(TAG, "NativeAdListener.onAdsLoaded, ad.size:" + ((map == null) ? null : map.size()));
                    return;
                }
                Log.e(TAG, "native:获取广告成功");
                // Only the first ad for the slot is kept; it is stored, not shown, until code 777
                // calls showinterst.
                nativeAd = map.get(nativeAdId).get(0);


            }

            @Override
            public void onAdFailed(int i) {
                Log.e(TAG, "native:获取广告失败:" + i);
            }
        });
        adLoader.loadAds(4, Adids.IsTest);

        // The overlay is hidden after each load request, so a full-screen view never covers the
        // game until an ad is actually shown.
        view_interst.setVisibility(View.GONE);
    }

    /**
     * Shows whatever ad was cached last; with no usable ad nothing appears and no load is started.
     */
    private void showinterst(){
        addNativeAdView(nativeAd);
    }


    /**
     * Returns silently when the ad has no images, is expired or invalid, or has an unsupported
     * creative type; unlike addNativeAdViewNEW, it has no interstitial fallback.
     */
    private void addNativeAdView(INativeAd nativeAd) {
        if (nativeAd == null || nativeAd.getImageInfos() == null || nativeAd.getImageInfos().isEmpty()) {
            return;
        }


        if (nativeAd.isExpired() || !nativeAd.isValid()) {
            return;
        }
        View nativeAdView = createNativeView(nativeAd);
        if (nativeAdView != null) {
            nativeAdContainer.removeAllViews();
            nativeAdContainer.addView(nativeAdView);
            // 显示出来
            view_interst.setVisibility(View.VISIBLE);
        }
    }


    private View createNativeView(INativeAd nativeAd) {
        // Only creative types 103 and 3 produce a view; any other type returns null, so nothing is
        // shown.
        if (nativeAd.getCreativeType() == 103
                || nativeAd.getCreativeType() == 3) {
            //大图广告
            return NativeViewFactory.createBigImg4InterstitialAdView(nativeAd, nativeAdContainer, gActivity);
        } else {
            return null;
        }
    }

    /**
     * 关闭native广告，再次刷新新的native
     */
    public void hideNative() {
        // Empties and hides the overlay, then loads a fresh ad for the next code 777.
        nativeAdContainer.removeAllViews();
        view_interst.setVisibility(View.GONE);

        loadnative();
    }


    // loadnative ad
    private void loadnativeAd() {
        // Same pattern as loadnative, but for the in-game slot: the overlay is added once and the
        // view stays visible, since only the container's content changes.
        HiAd.getInstance(this).enableUserInfo(true);

        if (view_native == null)
        {
            view_native = LayoutInflater.from(this).inflate(R.layout.activity_native,null);
            LinearLayout.LayoutParams parms = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            addContentView(view_native,parms);

            getGLSurfaceView().getHolder().setFormat(PixelFormat.TRANSLUCENT);
            nativeAdContainerNEW  = findViewById(R.id.native_ad_container);
        }


        // Both loaders use the same nativeAdId, but each callback writes to its own field, so the
        // two slots keep separate ads.
        adLoaderNew = new NativeAdLoader(this, new String[]{nativeAdId});
        adLoaderNew.enableDirectReturnVideoAd(true);
        adLoaderNew.setListener(new NativeAdListener() {
            @Override
            public void onAdsLoaded(Map<String, List<INativeAd>> map) {
                if (!checkAdMap(map)) {
                    Log.e(TAG, "NativeAdListener.onAdsLoaded, ad.size:" + ((map == null) ? null : map.size()));
                    return;
                }

                Log.e(TAG, "nativeAd:获取广告成功");
                // The first ad for the slot becomes the candidate for the next show code; an older
                // one is dropped.
                nativeAdNEW = map.get(nativeAdId).get(0);
            }

            @Override
            public void onAdFailed(int i) {
                Log.e(TAG, "nativeAd:获取广告失败:" + i);
            }
        });
        adLoaderNew.loadAds(4, Adids.IsTest);
    }

    /**
     * Shows the cached ad without loading; the positioning and scale set by JavaFun must already
     * be in place.
     */
    private void shownativeAd(){
        addNativeAdViewNEW(nativeAdNEW);

    }

    /**
     * A missing, image-less, expired or invalid ad falls back to the interstitial only when
     * Isinterst is set, which code 5 does. An unsupported creative type gets no fallback and
     * returns null, so nothing is shown and script is not told.
     */
    private void addNativeAdViewNEW(INativeAd nativeAd) {
        if (nativeAd == null || nativeAd.getImageInfos() == null || nativeAd.getImageInfos().isEmpty()) {
            if (Isinterst){
                showInterstitialAd();
            }
            return;
        }

        if (nativeAd.isExpired() || !nativeAd.isValid()) {
            if (Isinterst){
                showInterstitialAd();
            }
            return;
        }
        View nativeAdView = createNativeViewNEW(nativeAd);


        if (nativeAdView != null) {
            nativeAdContainerNEW.removeAllViews();

            //获取屏幕大小
            DisplayMetrics outMetrics = new DisplayMetrics();
            // getRealMetrics reports the full display size, including system bars, so the scaling
            // uses the physical width.
            getWindowManager().getDefaultDisplay().getRealMetrics(outMetrics);

            int width = outMetrics.widthPixels;
            int height = outMetrics.heightPixels;

            // 按屏幕宽度换算偏移后显示出来
            nativeY = nativeY * width/1080;
            // nativeY is overwritten with the scaled value; the multiplication runs before the
            // integer division, so 10 * 1440 / 1080 = 13 instead of 10 * 1 = 10.
            nativeAdView.setTranslationY(nativeY);


            // The container is emptied just before, so exactly one ad view is shown at a time.
            nativeAdContainerNEW.addView(nativeAdView);


            Log.e(TAG, "width: "+ width + "height: " + height);

            // native adshow
            gActivity.runOnGLThread(new Runnable() {
                @Override
                public void run() {

                    // Code 7 goes to script only when a view was actually added.
                    Cocos2dxJavascriptJavaBridge.evalString("window.JSFun(7)");

                }
            });
        }
    }

    private View createNativeViewNEW(INativeAd nativeAd){
        // Maps creative types to view builders: 106 and 6 to video, 103 and 3 to big image, 107,
        // 7, 110 and 10 to small image. Every other type returns null.
        if (nativeAd.getCreativeType() == 106 || nativeAd.getCreativeType() == 6) {
            //视频广告
                return NativeViewFactory.createVideoAdView(nativeAd, nativeAdContainerNEW,scaleAD,gActivity);

        } else if (nativeAd.getCreativeType() == 103 || nativeAd.getCreativeType() == 3) {
            //大图广告
            return NativeViewFactory.createBigImgAdView(nativeAd, nativeAdContainerNEW, scaleAD, gActivity);

        } else if (nativeAd.getCreativeType() == 107 || nativeAd.getCreativeType() == 7 ) {
            //小图广告
            return NativeViewFactory.createSmallImgAdView(nativeAd, nativeAdContainerNEW, scaleAD,gActivity);

        }else if (nativeAd.getCreativeType() == 110 || nativeAd.getCreativeType() == 10 ) {
            //小图广告
            return NativeViewFactory.createSmallImgAdView(nativeAd, nativeAdContainerNEW, scaleAD,gActivity);
        }else {
        // A null here makes addNativeAdViewNEW skip the show quietly.
        return null;}
    }

    /**
     * 关闭native广告，再次刷新新的native
     */
    public void hidenativeAdNEW() {
        // Empties the container and starts a new load; view_native itself stays attached and
        // visible but has no content.
        nativeAdContainerNEW.removeAllViews();

        loadnativeAd();
    }



}
