/*
 * Stand-in for Huawei's BuoyClient, the game services' float window (HMS game services SDK, not
 * served by any registry here): it logs each show and hide under its own tag.
 */
package com.huawei.hms.jos.games;

import android.util.Log;

public class BuoyClient {
    public static final String TAG = "BuoyClient";

    public void showFloatWindow() {
        Log.i(TAG, "showFloatWindow");
    }

    public void hideFloatWindow() {
        Log.i(TAG, "hideFloatWindow");
    }
}
