/*
 * Stand-in for Huawei's ads SDK class com.huawei.openalliance.ad.views.PPSSplashView (not served
 * by any registry here). There is no ad inventory: loadAd() shows the slogan image, reports a load
 * and, once HiAdSplash's slogan time has passed, a dismissal. A slot with no ad id fails to load.
 */
package com.huawei.openalliance.ad.views;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.huawei.openalliance.ad.beans.parameter.AdSlotParam;
import com.huawei.openalliance.ad.inter.HiAdSplash;
import com.huawei.openalliance.ad.inter.listeners.AdListener;

public class PPSSplashView extends RelativeLayout {
    /** Error code reported when the slot has no ad id. */
    private static final int NO_AD = 204;

    private final ImageView sloganView;
    private AdSlotParam adSlotParam;
    private View logo;
    private AdListener adListener;

    public PPSSplashView(Context context) {
        this(context, null);
    }

    public PPSSplashView(Context context, AttributeSet attrs) {
        super(context, attrs);
        sloganView = new ImageView(context);
        sloganView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(sloganView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setAdSlotParam(AdSlotParam adSlotParam) {
        this.adSlotParam = adSlotParam;
    }

    public void setSloganResId(int resId) {
        sloganView.setImageResource(resId);
    }

    public void setLogo(View logo) {
        this.logo = logo;
    }

    public void setLogoResId(int resId) {
        if (logo instanceof ImageView) {
            ((ImageView) logo).setImageResource(resId);
        }
    }

    public void setMediaNameResId(int resId) {
        // A blank splash shows no media name.
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd() {
        if (adListener == null) {
            return;
        }
        if (!hasAdId()) {
            adListener.onAdFailedToLoad(NO_AD);
            return;
        }
        final AdListener listener = adListener;
        listener.onAdLoaded();
        int delay = HiAdSplash.getInstance(getContext()).getSloganDefTime();
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                listener.onAdDismissed();
            }
        }, delay);
    }

    private boolean hasAdId() {
        if (adSlotParam == null) {
            return false;
        }
        for (String adId : adSlotParam.getAdIds()) {
            if (!TextUtils.isEmpty(adId)) {
                return true;
            }
        }
        return false;
    }
}
