/*
 * Stand-in for Huawei's ads SDK interface com.huawei.openalliance.ad.inter.listeners.AdListener
 * (not served by any registry here). Told how a splash view's load and display went.
 */
package com.huawei.openalliance.ad.inter.listeners;

public interface AdListener {
    void onAdFailedToLoad(int errorCode);

    void onAdLoaded();

    void onAdDismissed();
}
