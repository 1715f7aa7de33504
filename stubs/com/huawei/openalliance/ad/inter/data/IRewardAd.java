/*
 * Stand-in for Huawei's ads SDK interface com.huawei.openalliance.ad.inter.data.IRewardAd (not
 * served by any registry here). A rewarded ad that can be shown once in an activity.
 */
package com.huawei.openalliance.ad.inter.data;

import android.app.Activity;

import com.huawei.openalliance.ad.inter.listeners.IRewardAdStatusListener;

public interface IRewardAd {
    boolean isExpired();

    boolean isValid();

    void setMute(boolean mute);

    void show(Activity activity, IRewardAdStatusListener listener);
}
