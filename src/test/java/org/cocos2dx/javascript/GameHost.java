package org.cocos2dx.javascript;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.huawei.hms.iap.IapClient;
import com.huawei.hms.jos.AppUpdateClient;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;
import com.huawei.hms.support.hwid.service.HuaweiIdAuthService;

import org.cocos2dx.javascript.ads.SplashActivity;
import org.cocos2dx.javascript.ads.util.PermissionUtil;
import org.cocos2dx.javascript.ads.util.SharedInfoService;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Test helpers: reset what lives on between tests, and start the app as Android and the launcher do. */
public final class GameHost {
    private GameHost() {
    }

    /** Clears the static state of the app and the stand-ins; no remote setting is reachable. */
    public static void reset() throws Exception {
        System.setProperty("splash.config.url", "http://127.0.0.1:1/none.json");
        AppActivity.hasVip = false;
        AppActivity.hasvipInit = false;
        AppActivity.checkVip = false;
        AppActivity.canBuy = false;
        AppActivity.rewardad = false;
        setStatic(AppActivity.class, "mLastClickTime", 0L);
        setStatic(SharedInfoService.class, "instance", null);
        HuaweiIdAuthService.signIn(null);
        IapClient.clearOwned();
        AppUpdateClient.publish(null);
        ShadowLog.clear();
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Consent stored and every permission granted, as after a first launch that was agreed. */
    public static void consent() {
        SharedInfoService.getInstance(app()).setIsAgreeProtocol(true);
        shadowOf(app()).grantPermissions(PermissionUtil.PERMISSIONS);
    }

    public static void signIn(String name) {
        HuaweiIdAuthService.signIn(new AuthHuaweiId(name, "code"));
    }

    public static Intent launcherIntent() {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(app(), SplashActivity.class);
    }

    /** Starts SplashActivity as the launcher does. */
    public static ActivityController<SplashActivity> launch() {
        return Robolectric.buildActivity(SplashActivity.class, launcherIntent()).setup();
    }

    /** Launches the app and lets the splash run out; answers the game screen it opens. */
    public static ActivityController<AppActivity> startGame() {
        SplashActivity splash = launch().get();
        idle(Duration.ofSeconds(3));
        Intent next = shadowOf(splash).getNextStartedActivity();
        ActivityController<AppActivity> game = Robolectric.buildActivity(AppActivity.class, next).setup();
        idle(Duration.ZERO);
        return game;
    }

    /** Answers a screen that the activity started for a result, and runs what the answer posts. */
    public static void answer(Activity activity, IntentForResult screen, Intent data) {
        shadowOf(activity).receiveResult(screen.intent, Activity.RESULT_OK, data);
        idle(Duration.ZERO);
    }

    public static void idle(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    /** The scripts the Java side has given the game so far, e.g. "window.JSFun(2)". */
    public static List<String> js() {
        List<String> scripts = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(Cocos2dxJavascriptJavaBridge.TAG)) {
            scripts.add(item.msg);
        }
        return scripts;
    }

    public static boolean logged(String tag, String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }

    private static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}
