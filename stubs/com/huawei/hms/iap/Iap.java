/* Stand-in for Huawei's com.huawei.hms.iap.Iap (HMS IAP SDK, not served by any registry here). */
package com.huawei.hms.iap;

import android.app.Activity;

public class Iap {
    public static IapClient getIapClient(Activity activity) {
        return new IapClient(activity);
    }
}
