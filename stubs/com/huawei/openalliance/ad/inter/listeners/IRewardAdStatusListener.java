/*
 * Stand-in for Huawei's ads SDK interface
 * com.huawei.openalliance.ad.inter.listeners.IRewardAdStatusListener (not served by any registry
 * here). Told how the showing of a rewarded ad goes.
 */
package com.huawei.openalliance.ad.inter.listeners;

public interface IRewardAdStatusListener {
    void onAdShown();

    void onAdClicked();

    void onAdCompleted();

    void onRewarded();

    void onAdClosed();

    void onAdError(int errorCode, int extra);
}
