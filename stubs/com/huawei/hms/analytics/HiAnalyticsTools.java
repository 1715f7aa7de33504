/* Stand-in for Huawei's HiAnalyticsTools (HMS analytics SDK, not served by any registry here). */
package com.huawei.hms.analytics;

import android.util.Log;

public class HiAnalyticsTools {
    public static void enableLog() {
        Log.i(HiAnalyticsInstance.TAG, "enableLog");
    }
}
