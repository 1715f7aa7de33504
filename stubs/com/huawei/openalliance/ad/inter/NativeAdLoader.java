/*
 * Stand-in for Huawei's ads SDK class com.huawei.openalliance.ad.inter.NativeAdLoader (not served
 * by any registry here). loadAds() hands one blank big-image ad per non-empty ad id at once, or
 * fails when there is none.
 */
package com.huawei.openalliance.ad.inter;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.openalliance.ad.inter.data.AppInfo;
import com.huawei.openalliance.ad.inter.data.INativeAd;
import com.huawei.openalliance.ad.inter.data.ImageInfo;
import com.huawei.openalliance.ad.inter.listeners.NativeAdListener;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NativeAdLoader implements INativeAdLoader {
    /** Error code reported when no ad id is set. */
    private static final int NO_AD = 204;

    private final String[] adIds;
    private NativeAdListener listener;

    public NativeAdLoader(Context context, String[] adIds) {
        this.adIds = adIds == null ? new String[0] : adIds.clone();
    }

    @Override
    public void enableDirectReturnVideoAd(boolean enable) {
        // Blank ads are never videos.
    }

    @Override
    public void setListener(NativeAdListener listener) {
        this.listener = listener;
    }

    @Override
    public void loadAds(int deviceType, boolean test) {
        if (listener == null) {
            return;
        }
        Map<String, List<INativeAd>> ads = new HashMap<>();
        for (String adId : adIds) {
            if (!TextUtils.isEmpty(adId)) {
                ads.put(adId, Collections.<INativeAd>singletonList(new BlankNativeAd()));
            }
        }
        if (ads.isEmpty()) {
            listener.onAdFailed(NO_AD);
        } else {
            listener.onAdsLoaded(ads);
        }
    }

    /**
     * A blank big-image ad: fixed texts and one image info with no url. PPSNativeView calls
     * onClick() when a registered view of it is clicked.
     */
    public static class BlankNativeAd implements INativeAd {
        private boolean clicked;

        public void onClick() {
            clicked = true;
        }

        @Override
        public String getTitle() {
            return "Ad";
        }

        @Override
        public String getLabel() {
            return "Ad";
        }

        @Override
        public String getCta() {
            return "Open";
        }

        @Override
        public List<ImageInfo> getImageInfos() {
            return Collections.singletonList(new ImageInfo(null));
        }

        @Override
        public AppInfo getAppInfo() {
            return null;
        }

        @Override
        public int getCreativeType() {
            return 3;
        }

        @Override
        public boolean isClicked() {
            return clicked;
        }

        @Override
        public boolean isExpired() {
            return false;
        }

        @Override
        public boolean isValid() {
            return true;
        }
    }
}
