/*
 * Tests the consent step of the launch. With no consent stored, the splash finishes and starts
 * ProtocolActivity, which shows a dialog with a title, text, and agree and disagree buttons.
 * Agreeing asks only for the permissions not yet granted, then moves on to the splash whether they
 * are granted or not. Disagreeing or pressing back closes without starting anything, and a touch
 * outside the dialog leaves it open. The helpers protocol, next and press chain the screens and
 * clicks so each test reads as one launch sequence.
 */
package org.cocos2dx.javascript.ads;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.READ_PHONE_STATE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.umeng.umzid.R;

import org.cocos2dx.javascript.GameHost;
import org.cocos2dx.javascript.ads.protocol.ProtocolActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;

/** Consent on launch: the protocol dialog, its answers, the permission request, later launches. */
@RunWith(RobolectricTestRunner.class)
public class ConsentTest {
    @Before
    public void reset() throws Exception {
        // Unlike the other test classes, consent is not stored here, so every test starts as a
        // first launch.
        GameHost.reset();
    }

    @Test
    public void firstLaunchShowsTheProtocol() {
        Activity protocol = protocol();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(protocol.getString(R.string.protocol_title), shadowOf(dialog).getTitle().toString());
        assertNotNull(find(R.string.protocol_text));
        assertTrue(find(R.string.protocol_agree) instanceof Button);
        assertTrue(find(R.string.protocol_disagree) instanceof Button);
        // While the dialog is showing, the protocol screen must not have started another activity.
        assertNull(shadowOf(protocol).getNextStartedActivity());
    }

    @Test
    public void agreeAsksForMissingPermissionsThenSplashAnyway() {
        // Only READ_PHONE_STATE is granted, so the request must list only ACCESS_COARSE_LOCATION,
        // with request code 0.
        shadowOf(GameHost.app()).grantPermissions(READ_PHONE_STATE);
        Activity protocol = protocol();
        press(R.string.protocol_agree);
        PermissionsRequest asked = shadowOf(protocol).getLastRequestedPermission();
        assertEquals(0, asked.requestCode);
        assertArrayEquals(new String[] {ACCESS_COARSE_LOCATION}, asked.requestedPermissions);
        assertFalse(protocol.isFinishing());
        // -1 is a denied result. The screen still finishes and opens the splash.
        protocol.onRequestPermissionsResult(0, asked.requestedPermissions, new int[] {-1});
        assertTrue(protocol.isFinishing());
        next(protocol, SplashActivity.class);
        // Consent is stored: a later launch, a permission still missing, has no dialog.
        int dialogs = ShadowDialog.getShownDialogs().size();
        // Even with consent stored, a missing permission still routes the launch through
        // ProtocolActivity, which now goes straight to the splash with no dialog.
        next(protocol(), SplashActivity.class);
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void agreeWithPermissionsOpensSplashAsLaterLaunchesDo() {
        shadowOf(GameHost.app()).grantPermissions(READ_PHONE_STATE, ACCESS_COARSE_LOCATION);
        Activity protocol = protocol();
        press(R.string.protocol_agree);
        // With every permission already granted, agreeing requests nothing and finishes at once.
        assertNull(shadowOf(protocol).getLastRequestedPermission());
        assertTrue(protocol.isFinishing());
        next(protocol, SplashActivity.class);
        Activity later = GameHost.launch().get();
        assertFalse(later.isFinishing());
        // With consent stored and both permissions granted, the splash stays open and does not
        // send the user back to the protocol screen.
        assertNull(shadowOf(later).getNextStartedActivity());
    }

    @Test
    public void disagreeOrBackClosesButTouchOutsideDoesNot() {
        shadowOf(GameHost.app()).grantPermissions(READ_PHONE_STATE, ACCESS_COARSE_LOCATION);
        Activity protocol = protocol();
        press(R.string.protocol_disagree);
        assertTrue(protocol.isFinishing());
        assertNull(shadowOf(protocol).getNextStartedActivity());
        protocol = protocol(); // no consent stored: asked again
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A touch outside the dialog must not cancel it.
        dialog.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_OUTSIDE, 0, 0, 0));
        GameHost.idle(Duration.ZERO);
        assertTrue(dialog.isShowing());
        // Back acts like disagree: it finishes the screen and starts nothing.
        dialog.onBackPressed();
        GameHost.idle(Duration.ZERO);
        assertTrue(protocol.isFinishing());
        assertNull(shadowOf(protocol).getNextStartedActivity());
    }

    /** Launches the app, which must go to ProtocolActivity; starts that. */
    private static Activity protocol() {
        Activity splash = GameHost.launch().get();
        assertTrue(splash.isFinishing());
        return next(splash, ProtocolActivity.class);
    }

    /**
     * Takes and removes the next started intent, checks its target class, and builds that activity
     * through setup. If nothing was started, the intent is null and this throws.
     */
    private static Activity next(Activity from, Class<? extends Activity> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The latest dialog's view showing just that text. */
    private static View find(int text) {
        String s = GameHost.app().getString(text);
        ArrayList<View> views = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches any view whose text contains the string, ignoring case. The
        // exact contentEquals check below keeps only a view showing just that text, and the method
        // returns null when there is none.
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(views, s, View.FIND_VIEWS_WITH_TEXT);
        for (View v : views) {
            if (v instanceof TextView && s.contentEquals(((TextView) v).getText())) {
                return v;
            }
        }
        return null;
    }

    private static void press(int text) {
        find(text).performClick();
        // Idles after the click, so posted work such as the permission request or finish runs
        // before the test checks it.
        GameHost.idle(Duration.ZERO);
    }
}
