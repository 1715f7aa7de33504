/*
 * Stand-in for Huawei's ads SDK class com.huawei.openalliance.ad.inter.HiAd (not served by any
 * registry here). One instance per process; enabling user info has no effect on blank ads.
 */
package com.huawei.openalliance.ad.inter;

import android.content.Context;

public class HiAd {
    private static HiAd instance;

    private HiAd() {
    }

    public static synchronized HiAd getInstance(Context context) {
        if (instance == null) {
            instance = new HiAd();
        }
        return instance;
    }

    public void enableUserInfo(boolean enable) {
    }
}
