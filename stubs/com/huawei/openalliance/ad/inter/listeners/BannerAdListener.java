/*
 * Stand-in for Huawei's ads SDK interface
 * com.huawei.openalliance.ad.inter.listeners.BannerAdListener (not served by any registry here).
 * Told how a banner view's loads went.
 */
package com.huawei.openalliance.ad.inter.listeners;

public interface BannerAdListener {
    void onAdFailedToLoad(int errorCode);

    void onAdLoaded();

    void onAdClosed();
}
