/*
 * Drives the app's launch under Robolectric as a plain test. It builds the launcher intent for
 * SplashActivity, creates that activity, and then follows whatever activity the current screen
 * starts, one at a time, until a screen starts nothing. It then prints the last screen, whether it
 * is finishing, and the title of the latest dialog if that dialog is still showing.
 */
package org.cocos2dx.javascript;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import org.cocos2dx.javascript.ads.SplashActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * The app's start (mvn -q test -Dtest=Launch): the host's part only. It launches SplashActivity as
 * the launcher does, starts each activity the app asks for, in turn, and names where it ends.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
    @Test
    public void launch() {
        // Sends Android Log output to standard output, so the app's own log lines print between
        // the "== starting" lines.
        ShadowLog.stream = System.out;
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("com.sihai.sudokuking.huawei", SplashActivity.class.getName());
        // The loop always runs at least once because the first intent is not null, so activity is
        // set before it is used after the loop.
        Activity activity = null;
        while (intent != null) {
            System.out.println("== starting " + intent.getComponent().getClassName());
            activity = start(intent);
            // getNextStartedActivity removes the intent it returns. Only the first activity each
            // screen starts is followed, and null ends the loop.
            intent = shadowOf(activity).getNextStartedActivity();
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        System.out.println("== screen: " + activity.getClass().getSimpleName()
                + (activity.isFinishing() ? " (finished)" : ""));
        System.out.println("== dialog: " + (dialog != null && dialog.isShowing()
                ? shadowOf(dialog).getTitle() : "none"));
    }

    private static Activity start(Intent intent) {
        try {
            // asSubclass throws ClassCastException if the started class is not an Activity, so
            // only real activities are built.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            // Runs everything already posted to the main looper during setup, such as finishing or
            // starting the next screen, before the caller looks for the next started activity.
            shadowOf(Looper.getMainLooper()).idle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
