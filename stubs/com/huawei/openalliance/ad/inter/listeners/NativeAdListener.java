/*
 * Stand-in for Huawei's ads SDK interface com.huawei.openalliance.ad.inter.listeners.NativeAdListener
 * (not served by any registry here). Handed the native ads loaded per ad id, or the failure.
 */
package com.huawei.openalliance.ad.inter.listeners;

import com.huawei.openalliance.ad.inter.data.INativeAd;

import java.util.List;
import java.util.Map;

public interface NativeAdListener {
    void onAdsLoaded(Map<String, List<INativeAd>> ads);

    void onAdFailed(int errorCode);
}
