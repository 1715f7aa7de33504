/* Stand-in for Huawei's JosAppsClient (HMS game services SDK, not served by any registry here). */
package com.huawei.hms.jos;

import android.util.Log;

public class JosAppsClient {
    public void init() {
        Log.i("JosAppsClient", "init");
    }
}
