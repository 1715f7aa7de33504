/*
 * Stand-in for Huawei's HiAnalyticsInstance (HMS analytics SDK, not served by any registry here).
 * With no analytics server here, each event is logged under its own tag.
 */
package com.huawei.hms.analytics;

import android.os.Bundle;
import android.util.Log;

public class HiAnalyticsInstance {
    public static final String TAG = "HiAnalytics";

    public void onEvent(String eventId, Bundle params) {
        Log.i(TAG, "onEvent " + eventId + " " + params);
    }
}
