/*
 * Tests SplashActivity: the ad, then the game opening once; VIP skipping the ad; the timeout when
 * the ad never ends; and multi-window skipping the ad. It also tests the remote banner-refresh
 * setting. For that setting, fetch() serves a body from a local HTTP server whose URL is passed
 * through a system property, then waits for the splash's fetch thread. Each fetch result is stored
 * in the "bannerRefresh" preference, and SplashActivity.bannerTime only takes it up at a later
 * launch. The game() helper removes each started intent, so every call sees only starts that
 * happened since the last call.
 */
package org.cocos2dx.javascript.ads;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.ImageView;

import com.huawei.openalliance.ad.views.PPSSplashView;
import com.sun.net.httpserver.HttpServer;
import com.umeng.umzid.R;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.GameHost;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

/** The splash screen: the ad then the game, VIP, the timeout, multi-window, the remote setting. */
@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    /** An ad that loads but never reports that it is over, as a stalled ad service would. */
    @Implements(PPSSplashView.class)
    public static class StalledAd extends ShadowViewGroup {
        /**
         * This empty loadAd replaces the view's own loading, so no ad callback ever fires and only
         * the splash timeout can move on to the game.
         */
        @Implementation
        protected void loadAd() {
        }
    }

    @Before
    public void reset() throws Exception {
        GameHost.reset();
        GameHost.consent();
    }

    @Test
    public void adThenGameOnce() {
        // The window gets focus, which the timeout test shows the game start needs.
        Activity splash = GameHost.launch().windowFocusChanged(true).get();
        PPSSplashView view = splash.findViewById(R.id.splash_ad_view);
        assertEquals(R.mipmap.launcher, image(view.getChildAt(0)));
        assertEquals(R.mipmap.ic_launchersmall, image(splash.findViewById(R.id.logo)));
        assertTrue(GameHost.logged("SplashActivity", "onAdLoaded"));
        assertFalse(game(splash));
        // After 2 s the game has started. The next 10 s start nothing more, so the game is opened
        // only once.
        GameHost.idle(Duration.ofSeconds(2));
        assertTrue(game(splash));
        GameHost.idle(Duration.ofSeconds(10));
        assertFalse(game(splash));
    }

    @Test
    public void vipGoesStraightToTheGame() {
        // "Spad" false is the VIP state PurchaseTest produces. The splash then skips the ad view
        // entirely.
        prefs().edit().putBoolean("Spad", false).commit();
        Activity splash = GameHost.launch().get();
        assertTrue(game(splash));
        assertNull(splash.findViewById(R.id.splash_ad_view));
    }

    @Test
    @Config(shadows = StalledAd.class)
    public void timeoutOpensTheGameOnlyWithFocusElseOnReturn() {
        Activity focused = GameHost.launch().windowFocusChanged(true).get();
        ActivityController<SplashActivity> away = GameHost.launch();
        // The two launches share the idle clock. At 9 s the focused splash has not moved, and at
        // 10 s it opens the game.
        GameHost.idle(Duration.ofSeconds(9));
        assertFalse(game(focused));
        GameHost.idle(Duration.ofSeconds(1));
        assertTrue(game(focused));
        // The unfocused splash stays put even after a minute. Only returning to it through stop
        // and restart opens the game.
        GameHost.idle(Duration.ofMinutes(1));
        assertFalse(game(away.get()));
        away.pause().stop().restart();
        assertTrue(game(away.get()));
    }

    @Test
    public void multiWindowSkipsTheAd() {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class, GameHost.launcherIntent());
        // Multi-window mode is set before setup, so it is already in effect when the activity is
        // created.
        shadowOf(splash.get()).setInMultiWindowMode(true);
        assertTrue(game(splash.setup().get()));
    }

    @Test
    public void remoteBannerRefreshIsUsedFromTheNextLaunch() throws Exception {
        // The first fetch stores 30, but this launch already read its value before the fetch
        // ended, so bannerTime holds 60. The quoted "45" is also accepted. The next launch reads
        // the stored value, 30 and then 45.
        assertEquals(30, fetch("{\"bannerRefresh\": 30}"));
        assertEquals(60, SplashActivity.bannerTime);
        assertEquals(45, fetch("{\"bannerRefresh\": \"45\"}"));
        assertEquals(30, SplashActivity.bannerTime);
        GameHost.launch();
        assertEquals(45, SplashActivity.bannerTime);
    }

    @Test
    public void badOrNoAnswerKeepsTheStoredBannerRefresh() throws Exception {
        prefs().edit().putInt("bannerRefresh", 45).commit();
        // The first body is missing its closing brace, and the second case has no server. Both
        // leave the stored 45 unchanged.
        assertEquals(45, fetch("{\"bannerRefresh\": 30"));
        assertEquals(45, fetch(null));
        assertEquals(45, SplashActivity.bannerTime);
    }

    /** Whether the splash has gone to the game screen (and finished); fails on another screen. */
    private static boolean game(Activity splash) {
        Intent next = shadowOf(splash).getNextStartedActivity();
        if (next != null) {
            assertEquals(AppActivity.class.getName(), next.getComponent().getClassName());
            assertTrue(splash.isFinishing());
        }
        return next != null;
    }

    private static int image(Object view) {
        return shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
    }

    private static SharedPreferences prefs() {
        // Mode 0 is MODE_PRIVATE; this is the same "data" file the app uses.
        return GameHost.app().getSharedPreferences("data", 0);
    }

    /** Launches with body served as the remote setting (null: no server), waits for the fetch. */
    private static int fetch(String body) throws Exception {
        // Port 0 lets the system pick a free port, which the URL below reads back.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", x -> {
            // When body is null this handler never runs, because the server is stopped before the
            // launch.
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            x.sendResponseHeaders(200, bytes.length);
            x.getResponseBody().write(bytes);
            x.close();
        });
        server.start();
        // Points the splash's remote-setting fetch at this server.
        System.setProperty("splash.config.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
        if (body == null) {
            server.stop(0);
        }
        GameHost.launch();
        // Waits up to 5 s for each live thread whose class is nested in SplashActivity, so the
        // fetch has finished before the preference is read.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getClass().getEnclosingClass() == SplashActivity.class) {
                thread.join(5000);
            }
        }
        server.stop(0);
        // -1 means nothing was stored.
        return prefs().getInt("bannerRefresh", -1);
    }
}
