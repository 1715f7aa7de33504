/*
 * Robolectric tests of AppActivity's non-ad entry points on a started game: vibration, the ping
 * reply, forwarding a value through JSFun, quitting, logging, back handling and a full lifecycle
 * round trip. Results are read from the Vibrator shadow, from the bridge scripts through
 * GameHost.js, and from the activity's finishing and destroyed state.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Vibrator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The game's calls into the running AppActivity: vibrate, quit, ping, JSFun, log, back, lifecycle. */
@RunWith(RobolectricTestRunner.class)
public class BridgeTest {
    private ActivityController<AppActivity> game;

    @Before
    public void start() throws Exception {
        GameHost.reset();
        GameHost.consent();
        game = GameHost.startGame();
    }

    @Test
    public void vibrateQuitPingAndJsFun() {
        AppActivity.JavaFun(0);
        Vibrator vibrator = (Vibrator) game.get().getSystemService(Context.VIBRATOR_SERVICE);
        assertTrue(shadowOf(vibrator).isVibrating());
        // Code 0 vibrates for 300 ms.
        assertEquals(300, shadowOf(vibrator).getMilliseconds());

        // Code 1001 is answered with JSFun(9996), while JSFun(42) sends its argument through
        // unchanged.
        AppActivity.JavaFun(1001);
        AppActivity.JSFun(42);
        assertTrue(GameHost.js().contains("window.JSFun(9996)"));
        assertTrue(GameHost.js().contains("window.JSFun(42)"));

        // Code 20 finishes the activity.
        AppActivity.JavaFun(20);
        assertTrue(game.get().isFinishing());
    }

    @Test
    public void logBackAndLifecycle() {
        AppActivity.android_log("level 3 loaded");
        assertTrue(GameHost.logged(AppActivity.TAG, "level 3 loaded"));

        game.get().onBackPressed();
        // Back is consumed, so the activity keeps running.
        assertFalse(game.get().isFinishing());

        Bundle state = new Bundle();
        // Drives the activity through a new intent, a configuration change, state save and
        // restore, and a stop, restart and destroy in a legal order; the test passes if no step
        // throws and the activity ends up destroyed.
        game.newIntent(GameHost.launcherIntent()).configurationChange(new Configuration())
                .pause().saveInstanceState(state).stop().restart().start().restoreInstanceState(state)
                .resume().pause().stop().destroy();
        assertTrue(game.get().isDestroyed());
    }
}
