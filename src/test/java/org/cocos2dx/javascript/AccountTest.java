/*
 * Robolectric tests that start the app through its splash screen and drive AppActivity's account
 * features, checking the outcome in log lines and in the scripts sent to the game. Each test
 * starts from GameHost.reset and consent, so consent and permissions are in place and no account
 * is signed in unless the test signs one in before startGame. Sign-in screen results are fed back
 * with GameHost.answer, and the display name they carry shows up in the logs as player-<name>.
 * Private fields are read through sun.misc.Unsafe offsets.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.huawei.hms.analytics.HiAnalyticsInstance;
import com.huawei.hms.jos.AppUpdateClient;
import com.huawei.hms.jos.games.BuoyClient;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;
import com.huawei.hms.support.hwid.service.HuaweiIdAuthService;
import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.umeng.analytics.game.UMGameAgent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.TimerTask;

import sun.misc.Unsafe;

/** Sign-in, player, session, heartbeat, re-check, sign-out, update check, analytics, float window. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    private static final String T = AppActivity.TAG;
    /**
     * Set by each test's startGame; signInScreen and resume act on this controller.
     */
    private ActivityController<AppActivity> game;

    @Before
    public void setUp() throws Exception {
        // Reset must come first: it clears the SharedInfoService singleton, so consent then builds
        // a fresh instance bound to this test's application.
        GameHost.reset();
        GameHost.consent();
    }

    private IntentForResult signInScreen() {
        // getNextStartedActivityForResult removes the intent it returns, so each screen can be
        // taken only once; the request code check makes any other screen fail the test.
        IntentForResult screen = shadowOf(game.get()).getNextStartedActivityForResult();
        assertEquals(8888, screen.requestCode);
        return screen;
    }

    private static Intent named(String name) {
        // A result carrying only a display name, the one value these tests pass back from the
        // sign-in screen.
        return new Intent().putExtra(HuaweiIdAuthService.EXTRA_DISPLAY_NAME, name);
    }

    private void resume() {
        // Pausing and resuming reruns onResume, and idling with zero duration runs whatever it
        // posted to the main looper.
        game.pause().resume();
        GameHost.idle(Duration.ZERO);
    }

    @Test
    public void firstStartSignsInOnTheSignInScreen() {
        game = GameHost.startGame();
        IntentForResult screen = signInScreen();
        // The silent sign-in has already failed and logged its code before the screen is answered.
        assertTrue(GameHost.logged(T, "signIn failed:2002"));
        // A null result and an empty intent are both rejected with their own logs, so no player is
        // fetched and JSFun(2) is never sent.
        GameHost.answer(game.get(), screen, null);
        assertTrue(GameHost.logged(T, "signIn inetnt is null"));
        GameHost.answer(game.get(), screen, new Intent());
        assertTrue(GameHost.logged(T, "sign in failed : 2012"));
        assertFalse(GameHost.logged(T, "playerId:"));
        assertFalse(GameHost.js().contains("window.JSFun(2)"));

        // Only a result that names an account leads to the player fetch, scripts 2 and 1999, and a
        // session id.
        GameHost.answer(game.get(), screen, named("ann"));
        assertTrue(GameHost.logged(T, "playerId:player-ann"));
        assertTrue(GameHost.js().contains("window.JSFun(2)"));
        assertTrue(GameHost.js().contains("window.JSFun(1999)"));
        assertTrue(GameHost.logged(T, "sessionId+++++++++++:"));
    }

    @Test
    public void startWhileSignedInFetchesThePlayer() throws Exception {
        AuthHuaweiId ann = new AuthHuaweiId("ann", "code");
        HuaweiIdAuthService.signIn(ann);
        game = GameHost.startGame();
        assertTrue(GameHost.logged(T, "signIn success"));
        assertFalse(GameHost.logged(T, "start getSignInIntent"));
        // assertSame shows that SignInCenter holds the very object the auth service returned, read
        // from its private field.
        assertSame(ann, field(SignInCenter.get(), "authHuaweiId"));
        assertTrue(GameHost.logged(T, "playerId:player-ann"));
    }

    /** The Timer runs on real time; its queued task (the app's own) is read from java.util's private fields. */
    @Test
    public void heartbeatFetchesExtraInfoEvery15Minutes() throws Exception {
        GameHost.signIn("ann");
        game = GameHost.startGame();
        Thread timer = null;
        // Picks the TimerThread with the highest id, the newest one, because timers created by
        // earlier tests can still be alive in the same JVM.
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t.getClass().getName().equals("java.util.TimerThread") && (timer == null || t.getId() > timer.getId())) {
                timer = t;
            }
        }
        // Timer.queue is a TaskQueue whose array is a heap starting at index 1, so element 1 is
        // the task due next.
        TimerTask task = (TimerTask) ((Object[]) field(field(timer, "queue"), "queue"))[1];
        long minutes15 = Duration.ofMinutes(15).toMillis();
        // Timer.schedule with a period stores that period negated for fixed-delay runs, so -15
        // minutes means each run repeats 15 minutes after the previous one; scheduleAtFixedRate
        // would store it as a positive value.
        assertEquals(-minutes15, unsafe().getLong(task, offset(TimerTask.class, "period")));
        long first = unsafe().getLong(task, offset(TimerTask.class, "nextExecutionTime"));
        // The first run is due about 15 minutes after start; the 60 000 ms tolerance absorbs the
        // time spent starting the game.
        assertEquals(minutes15, first - System.currentTimeMillis(), 60_000);
        assertFalse(GameHost.logged(T, "PlayerId: player-ann"));

        // Runs the task on this thread instead of waiting, then cancels it so the real timer never
        // runs it later in the JVM.
        task.run();
        task.cancel();
        // Drains anything the task posted to the main looper before the log is checked.
        GameHost.idle(Duration.ZERO);
        assertTrue(GameHost.logged(T, "IsRealName: true, IsAdult: true, PlayerId: player-ann"));
    }

    private static Unsafe unsafe() throws Exception {
        // Unsafe has no public accessor, so its singleton is read from the private static field
        // theUnsafe.
        Field f = Unsafe.class.getDeclaredField("theUnsafe");
        f.setAccessible(true);
        return (Unsafe) f.get(null);
    }

    private static long offset(Class<?> type, String name) throws Exception {
        return unsafe().objectFieldOffset(type.getDeclaredField(name));
    }

    private static Object field(Object o, String name) throws Exception {
        // Reads an object field by offset, with no access check; the field must be declared on the
        // runtime class of o itself, not on a superclass.
        return unsafe().getObject(o, offset(o.getClass(), name));
    }

    @Test
    public void resumeRechecksThePlayerOnceVipStatusIsKnown() throws Exception {
        game = GameHost.startGame();
        IntentForResult screen = signInScreen();
        resume();
        // A resume before sign-in has finished does not start another sign-in attempt.
        assertFalse(GameHost.logged(T, "再次登录"));

        GameHost.answer(game.get(), screen, named("ann"));
        // Clearing the log also empties GameHost.js, which reads the bridge's log, so isEmpty
        // below counts only this resume.
        ShadowLog.clear();
        resume();
        assertTrue(GameHost.logged(T, "没有切换用户"));
        assertFalse(GameHost.logged(T, "signIn success"));
        assertTrue(GameHost.js().isEmpty());

        // Changing the account the auth service reports makes the next resume log a switch, store
        // the new account and fetch its player.
        AuthHuaweiId bob = new AuthHuaweiId("bob", "code");
        HuaweiIdAuthService.signIn(bob);
        resume();
        assertTrue(GameHost.logged(T, "切换了用户"));
        assertSame(bob, field(SignInCenter.get(), "authHuaweiId"));
        assertTrue(GameHost.logged(T, "playerId:player-bob"));
    }

    @Test
    public void gameEndNeedsAPlayerAndItsSession() {
        game = GameHost.startGame();
        IntentForResult screen = signInScreen();
        game.get().gameEnd();
        // Before any player has been fetched, gameEnd only logs that the player must be fetched
        // first.
        assertTrue(GameHost.logged(T, "GetCurrentPlayer first."));

        GameHost.answer(game.get(), screen, named("ann"));
        ShadowLog.clear();
        game.get().gameEnd();
        // With a player and session, the end event is logged as JSON with eventType GAMEEND, and
        // no rtnCode line is logged.
        assertTrue(GameHost.logged(T, "\"eventType\":\"GAMEEND\""));
        assertFalse(GameHost.logged(T, "rtnCode"));
    }

    @Test
    public void cancelAuthorizationSignsOut() {
        GameHost.signIn("ann");
        game = GameHost.startGame();
        // After authorization is cancelled, the next resume's sign-in attempt fails and logs code
        // 7018.
        AppActivity.cancelAuthorization();
        assertTrue(GameHost.logged(T, "onSuccess: 取消授权"));
        resume();
        assertTrue(GameHost.logged(T, "再次登录：rtnCode:7018"));
    }

    @Test
    public void updateCheckAtStart() {
        game = GameHost.startGame();
        assertTrue(GameHost.logged(T, "check update failed"));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // Once an upgrade is published, a fresh start shows an alert whose title is the upgrade's
        // name.
        AppUpdateClient.publish(new ApkUpgradeInfo("New version", "2.0"));
        game = GameHost.startGame();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals("New version", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
    }

    @Test
    public void analyticsEventsAndLevelSteps() {
        game = GameHost.startGame();
        AppActivity.tongjiEvent("share");
        assertTrue(GameHost.logged(HiAnalyticsInstance.TAG, "onEvent share"));
        // start, fail and finish each log the matching level call; pause logs nothing for level 4.
        AppActivity.umengEvent("start", "3");
        AppActivity.umengEvent("fail", "3");
        AppActivity.umengEvent("finish", "3");
        AppActivity.umengEvent("pause", "4");
        assertTrue(GameHost.logged(UMGameAgent.TAG, "startLevel 3"));
        assertTrue(GameHost.logged(UMGameAgent.TAG, "failLevel 3"));
        assertTrue(GameHost.logged(UMGameAgent.TAG, "finishLevel 3"));
        assertFalse(GameHost.logged(UMGameAgent.TAG, "4"));
    }

    @Test
    public void floatWindowShownOnResumeHiddenOnPause() {
        game = GameHost.startGame();
        // The float window follows the lifecycle: it is shown on each resume and hidden on pause.
        assertTrue(GameHost.logged(BuoyClient.TAG, "showFloatWindow"));
        ShadowLog.clear();
        game.pause();
        assertTrue(GameHost.logged(BuoyClient.TAG, "hideFloatWindow"));
        assertFalse(GameHost.logged(BuoyClient.TAG, "showFloatWindow"));
        game.resume();
        assertTrue(GameHost.logged(BuoyClient.TAG, "showFloatWindow"));
    }
}
