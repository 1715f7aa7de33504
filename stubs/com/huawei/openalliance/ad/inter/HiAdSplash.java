/*
 * Stand-in for Huawei's ads SDK class com.huawei.openalliance.ad.inter.HiAdSplash (not served by
 * any registry here). One instance per process; it keeps the slogan time a splash view shows for,
 * and a splash may always show.
 */
package com.huawei.openalliance.ad.inter;

import android.content.Context;

import com.huawei.openalliance.ad.beans.parameter.AdSlotParam;

public class HiAdSplash {
    private static HiAdSplash instance;

    /** Milliseconds a splash view shows before it is dismissed. */
    private int sloganDefTime = 2000;

    private HiAdSplash() {
    }

    public static synchronized HiAdSplash getInstance(Context context) {
        if (instance == null) {
            instance = new HiAdSplash();
        }
        return instance;
    }

    public void setSloganDefTime(int millis) {
        sloganDefTime = millis;
    }

    public int getSloganDefTime() {
        return sloganDefTime;
    }

    public boolean isAvailable(AdSlotParam adSlotParam) {
        return true;
    }
}
