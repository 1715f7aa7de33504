/*
 * Shows a full-screen splash ad at launch, then opens AppActivity and finishes itself. onCreate
 * reads cached settings from the "data" preferences, starts a worker thread that fetches a JSON
 * config over HTTP and stores its bannerRefresh value, then either loads the ad or jumps at once.
 * Ad dismissal, the timeout message, split-screen and restart all exit through jump(), whose
 * hasPaused flag lets the hand-off run once until onRestart clears it. onStop sets that flag and
 * cancels the timeout, so a stopped splash does not launch the app.
 */
package org.cocos2dx.javascript.ads;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.WindowManager;

import com.huawei.openalliance.ad.beans.parameter.AdSlotParam;
import com.huawei.openalliance.ad.inter.HiAd;
import com.huawei.openalliance.ad.inter.HiAdSplash;
import com.huawei.openalliance.ad.inter.listeners.AdListener;
import com.huawei.openalliance.ad.views.PPSSplashView;
import com.sihai.sudokuking.huawei.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.ads.protocol.ProtocolActivity;
import org.cocos2dx.javascript.ads.util.PermissionUtil;
import org.cocos2dx.javascript.ads.util.SharedInfoService;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 开屏广告 activity
 */
public class SplashActivity extends Activity {
    /**
     * log标识
     */
    private static final String TAG = "SplashActivity";

    /**
     * 开屏超时消息，避免开屏广告超时导致开屏结束时无法跳转至AppActivity
     */
    private static final int MSG_AD_TIMEOUT = 1001;

    /**
     * 开屏默认超时时间：单位：毫秒
     */
    private static final int AD_TIMEOUT = 10 * 1000;

    /**
     * Passed unchanged to setDeviceType when the ad slot is built.
     */
    private int deviceType = 4;

    /**
     * 开屏广告位
     */
    public static final String SPLASH_ADID = Adids.splashAdId;

    private BufferedReader bufferedReader;

    /**
     * Collects the response lines; created in onCreate before the worker thread starts, so getData
     * never finds it null.
     */
    private StringBuffer stringBuffer;

    public static boolean Isads;

    /**
     * Read from preferences at launch, with 60 when the key is absent; a value fetched by the
     * worker thread is only stored, so it appears here on a later onCreate.
     */
    public static int bannerTime;

    /**
     * Read from the "Spad" preference with true as default; false skips the ad and jumps straight
     * to AppActivity.
     */
    public static boolean Spads;

    /**
     * Static handle to the live instance, used by loadAd for runOnUiThread and cleared in
     * onDestroy.
     */
    static SplashActivity spActivity;

    /**
     * 屏幕方向: 横屏或竖屏
     */
    private int orientation = 1;

    /**
     * Guard for jump(): once true, further jump calls do nothing until onRestart sets it back to
     * false.
     */
    private boolean hasPaused = false;

    private int defaultSlogan = R.mipmap.launcher;

    private Object Service;

    /**
     * Bound to the main looper because the field is initialised while the activity is built on the
     * UI thread; it delivers the delayed MSG_AD_TIMEOUT posted by loadAd.
     */
    private Handler timeoutHandler =
            new Handler(new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {
                    // 仅当当前页面拥有焦点时才跳转
                    if (SplashActivity.this.hasWindowFocus()) {
                        // If the window lacks focus when the timeout fires, the message is dropped
                        // and nothing reposts it; the hand-off then waits for onAdDismissed or
                        // onRestart.
                        jump();
                    }
                    return false;
                }
            });


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        stringBuffer = new StringBuffer();
        // Locks the current orientation so rotation cannot recreate the activity while the ad
        // shows.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        // On Android P and later the window also draws under a translucent status bar and into the
        // display cutout along the short edges.
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.P){
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);
        }
        spActivity=this;
        // Read before the worker thread starts, so this launch uses the previously stored value.
        bannerTime=getSharedPreferences("data",MODE_PRIVATE).getInt("bannerRefresh",60);

        Spads=getSharedPreferences("data",MODE_PRIVATE).getBoolean("Spad",true);

        // The network fetch runs off the UI thread; parseJsonData then writes with commit, which
        // blocks only this worker thread.
        new Thread() {
            @Override
            public void run() {
                super.run();
                getData();
                parseJsonData(getData());
            }
        }.start();



        Isads=true;

        if (Spads==true) {
            loadAd();
        }else{
            jump();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    private void loadAd() {
        Log.e(TAG, "loadAd");
        SharedInfoService sharedInfo = SharedInfoService.getInstance(this);
        // A start with an action, such as from the launcher, must hold every permission in
        // PermissionUtil.PERMISSIONS and have the protocol accepted, or ProtocolActivity opens and
        // this splash finishes without an ad; an intent without an action skips this check.
        if (getIntent().getAction() != null) {
            if (!PermissionUtil.verifyPermissions(this, PermissionUtil.PERMISSIONS)
                    || !sharedInfo.getIsAgreeProtocol()) {
                startActivity(new Intent(this, ProtocolActivity.class));
                finish();
                return;
            }
        }
        setContentView(R.layout.activity_splash);
        // 分屏场景不展示开屏广告
        if (isMultiWin()) {
            jump();
            return;
        }
        // 启用获取用户的设备、地理位置等信息
        HiAd.getInstance(this).enableUserInfo(true);
        AdSlotParam.Builder builder = new AdSlotParam.Builder();
        List<String> adIds = new ArrayList<>(1);
        adIds.add(SPLASH_ADID);
        orientation = 1;
        builder.setAdIds(adIds)
                .setDeviceType(deviceType)
                .setOrientation(orientation)
                .setTest(Adids.IsTest)
        ;
        HiAdSplash.getInstance(this).setSloganDefTime(2000);
        // The same builder settings feed this availability check and the view below, so both use
        // one ad ID, device type, orientation and test flag.
        boolean available = HiAdSplash.getInstance(this).isAvailable(builder.build());
        if (!available) { // 表示当前时间，广告不可展示了
            jump();
            return;
        }
        final PPSSplashView splashAdView = findViewById(R.id.splash_ad_view);
        // 固定传入AdSlotParam
        splashAdView.setAdSlotParam(builder.build());
        splashAdView.setSloganResId(defaultSlogan);
        splashAdView.setLogo(findViewById(R.id.logo));
        splashAdView.setLogoResId(R.mipmap.ic_launchersmall);
        splashAdView.setMediaNameResId(com.umeng.umzid.R.string.app_name);
        splashAdView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int i) {
                Log.e(TAG, "onAdFailedToLoad: " + i);
            }

            @Override
            public void onAdLoaded() {
                Log.e(TAG, "onAdLoaded");
            }

            @Override
            public void onAdDismissed() {
                Log.e(TAG, "onAdDismissed");
                jump();
            }
        });
        // loadAd already runs on the UI thread from onCreate, so runOnUiThread executes this at
        // once instead of queueing it.
        spActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                splashAdView.loadAd();
            }
        });
        // 防止开屏超时出现结束时无法跳转至AppActivity
        timeoutHandler.removeMessages(MSG_AD_TIMEOUT);
        // Removing first keeps a single pending timeout; with AD_TIMEOUT at 10 * 1000 the check
        // fires 10000 ms after loading starts.
        timeoutHandler.sendEmptyMessageDelayed(MSG_AD_TIMEOUT, AD_TIMEOUT);
    }

    private void jump() {
        // 避免从AppActivity中重新进入该Activity导致的开屏页重现
        if (!hasPaused) {
            // Set before startActivity so a second caller, such as the timeout after a dismissal,
            // sees true and returns.
            hasPaused = true;
            Log.e(TAG, "jump into application");
            startActivity(new Intent(SplashActivity.this, AppActivity.class));
            finish();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // 切换为分屏模式后中断展示开屏广告
        if (isMultiWin()) {
            jump();
            return;
        }
    }

    @Override
    protected void onStop() {
        // 中断跳转
        timeoutHandler.removeMessages(MSG_AD_TIMEOUT);
        // Marks the hand-off as done so a late onAdDismissed does nothing while the activity is
        // stopped.
        hasPaused = true;
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static only if it still points here, so a newer instance keeps its reference.
        if (spActivity == this) {
            spActivity = null;
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Resetting the guard lets jump run again, so returning to this screen goes straight to
        // AppActivity without an ad.
        hasPaused = false;
        jump();
    }

    @TargetApi(24)
    private boolean isMultiWin() {
        // The version check short-circuits, so isInMultiWindowMode, added in API 24, is never
        // called on older devices.
        return Build.VERSION.SDK_INT >= 24 && isInMultiWindowMode();
    }

    private void parseJsonData(String data) {
        try {
            JSONObject mainJO = new JSONObject(data);
            // get throws JSONException when "bannerRefresh" is missing or the text is empty; it is
            // caught below and nothing is stored.
            String jsonTime = mainJO.get("bannerRefresh").toString();

            // toString then parseInt accepts a JSON number or a numeric string: 30 and "30" both
            // give 30.
            int bT=Integer.parseInt(jsonTime);

            SharedPreferences sharedPreferences=getSharedPreferences("data", MODE_PRIVATE);
            SharedPreferences.Editor editor=sharedPreferences.edit();
            editor.putInt("bannerRefresh",bT);
            editor.commit();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 从网络读取Json文本，追加到缓冲区后以String返回
     */
    private String getData() {
        HttpURLConnection connection = null;
        try {
            //访问网络的URL对象（系统属性splash.config.url可改指其他服务器）
            URL url = new URL(System.getProperty("splash.config.url", "https://config.example/file/sudokuHuawei.json"));
            //打开URL的连接
            connection = (HttpURLConnection) url.openConnection();
            //设定URL的传输模式
            connection.setRequestMethod("GET");
            //获取输入流
            InputStream inputStream = connection.getInputStream();
            bufferedReader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));

            //一次读取一行
            String temp = null;
            // Each line gets CRLF appended, so lines "a" and "b" become "a\r\nb\r\n"; the JSON
            // parser ignores this whitespace.
            while ((temp = bufferedReader.readLine()) != null) {
                //将数据加到字符串的尾部
                stringBuffer.append(temp);
                stringBuffer.append("\r\n");
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (bufferedReader != null) {
                    bufferedReader.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            // connection stays null when the URL cannot be built, so this check skips disconnect
            // in that case.
            if (connection != null) {
                connection.disconnect();
            }
        }
        return stringBuffer.toString();
    }
}
