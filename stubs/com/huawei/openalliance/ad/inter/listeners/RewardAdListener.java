/*
 * Stand-in for Huawei's ads SDK interface com.huawei.openalliance.ad.inter.listeners.RewardAdListener
 * (not served by any registry here). Handed the rewarded ads loaded per ad id, or the failure.
 */
package com.huawei.openalliance.ad.inter.listeners;

import com.huawei.openalliance.ad.inter.data.IRewardAd;

import java.util.List;
import java.util.Map;

public interface RewardAdListener {
    void onAdsLoaded(Map<String, List<IRewardAd>> ads);

    void onAdFailed(int errorCode);
}
