/*
 * Stand-in for Huawei's ads SDK interface com.huawei.openalliance.ad.inter.INativeAdLoader (not
 * served by any registry here). Loads native ads for a set of ad ids.
 */
package com.huawei.openalliance.ad.inter;

import com.huawei.openalliance.ad.inter.listeners.NativeAdListener;

public interface INativeAdLoader {
    void enableDirectReturnVideoAd(boolean enable);

    void setListener(NativeAdListener listener);

    void loadAds(int deviceType, boolean test);
}
