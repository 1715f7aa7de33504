/*
 * Stand-in for Huawei's ads SDK class com.huawei.openalliance.ad.views.PPSBannerView (not served
 * by any registry here). loadAd() shows a blank banner (plain text) and reports it loaded, then
 * loads again each refresh period while the view stays attached. An empty ad id fails to load.
 */
package com.huawei.openalliance.ad.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.huawei.openalliance.ad.inter.data.BannerSize;
import com.huawei.openalliance.ad.inter.listeners.BannerAdListener;

public class PPSBannerView extends FrameLayout {
    /** Error code reported when there is no ad id. */
    private static final int NO_AD = 204;

    private final TextView textView;
    private BannerAdListener adListener;
    private String adId;
    private long refreshSeconds;

    private final Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            if (isAttachedToWindow()) {
                loadAd();
            }
        }
    };

    public PPSBannerView(Context context) {
        this(context, null);
    }

    public PPSBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textView = new TextView(context);
        addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setAdListener(BannerAdListener adListener) {
        this.adListener = adListener;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setBannerSize(BannerSize bannerSize) {
        // A blank banner has one size.
    }

    public void setBannerRefresh(long seconds) {
        refreshSeconds = seconds;
    }

    public void loadAd() {
        removeCallbacks(refreshTask);
        if (TextUtils.isEmpty(adId)) {
            if (adListener != null) {
                adListener.onAdFailedToLoad(NO_AD);
            }
            return;
        }
        textView.setText("Ad");
        if (adListener != null) {
            adListener.onAdLoaded();
        }
        if (refreshSeconds > 0) {
            postDelayed(refreshTask, refreshSeconds * 1000);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(refreshTask);
        super.onDetachedFromWindow();
    }
}
