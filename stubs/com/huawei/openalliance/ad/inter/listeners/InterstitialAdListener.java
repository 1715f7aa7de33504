/*
 * Stand-in for Huawei's ads SDK interface
 * com.huawei.openalliance.ad.inter.listeners.InterstitialAdListener (not served by any registry
 * here). Told how an interstitial load went.
 */
package com.huawei.openalliance.ad.inter.listeners;

public interface InterstitialAdListener {
    void onAdLoaded();

    void onAdFailed(int errorCode);
}
