/*
 * Stand-in for Huawei's ads SDK class com.huawei.openalliance.ad.inter.RewardAdLoader (not served
 * by any registry here). loadAds() hands one blank rewarded ad per non-empty ad id at once, or
 * fails when there is none. A blank ad plays straight through when shown, then is used up.
 */
package com.huawei.openalliance.ad.inter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.huawei.openalliance.ad.inter.data.IRewardAd;
import com.huawei.openalliance.ad.inter.listeners.IRewardAdStatusListener;
import com.huawei.openalliance.ad.inter.listeners.RewardAdListener;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RewardAdLoader {
    /** Error code reported when no ad id is set. */
    private static final int NO_AD = 204;

    private final String[] adIds;
    private RewardAdListener listener;

    public RewardAdLoader(Context context, String[] adIds) {
        this.adIds = adIds == null ? new String[0] : adIds.clone();
    }

    public void setListener(RewardAdListener listener) {
        this.listener = listener;
    }

    public void loadAds(int deviceType, boolean test) {
        if (listener == null) {
            return;
        }
        Map<String, List<IRewardAd>> ads = new HashMap<>();
        for (String adId : adIds) {
            if (!TextUtils.isEmpty(adId)) {
                ads.put(adId, Collections.<IRewardAd>singletonList(new BlankRewardAd()));
            }
        }
        if (ads.isEmpty()) {
            listener.onAdFailed(NO_AD);
        } else {
            listener.onAdsLoaded(ads);
        }
    }

    private static class BlankRewardAd implements IRewardAd {
        private boolean shown;

        @Override
        public boolean isExpired() {
            return false;
        }

        @Override
        public boolean isValid() {
            return !shown;
        }

        @Override
        public void setMute(boolean mute) {
            // A blank ad has no sound.
        }

        @Override
        public void show(Activity activity, IRewardAdStatusListener listener) {
            shown = true;
            if (listener == null) {
                return;
            }
            listener.onAdShown();
            listener.onAdCompleted();
            listener.onRewarded();
            listener.onAdClosed();
        }
    }
}
