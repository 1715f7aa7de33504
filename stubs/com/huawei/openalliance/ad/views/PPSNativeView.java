/*
 * Stand-in for Huawei's ads SDK class com.huawei.openalliance.ad.views.PPSNativeView (not served
 * by any registry here). The root of a native ad's layout: a click on a registered view (the root
 * itself, or the click views given) marks the ad clicked; a download button is taken only for an
 * ad that offers an app.
 */
package com.huawei.openalliance.ad.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.huawei.openalliance.ad.inter.NativeAdLoader;
import com.huawei.openalliance.ad.inter.data.INativeAd;

import java.util.List;

public class PPSNativeView extends LinearLayout {
    private INativeAd nativeAd;

    private final OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (nativeAd instanceof NativeAdLoader.BlankNativeAd) {
                ((NativeAdLoader.BlankNativeAd) nativeAd).onClick();
            }
        }
    };

    public PPSNativeView(Context context) {
        this(context, null);
    }

    public PPSNativeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void register(INativeAd nativeAd) {
        this.nativeAd = nativeAd;
        setOnClickListener(clickListener);
    }

    public void register(INativeAd nativeAd, List<View> clickViews) {
        this.nativeAd = nativeAd;
        // Only the given click views count from now on, not the root.
        setOnClickListener(null);
        setClickable(false);
        if (clickViews != null) {
            for (View view : clickViews) {
                view.setOnClickListener(clickListener);
            }
        }
    }

    public void register(INativeAd nativeAd, List<View> clickViews, NativeVideoView videoView) {
        register(nativeAd, clickViews);
    }

    public boolean register(AppDownloadButton downloadButton) {
        return nativeAd != null && nativeAd.getAppInfo() != null;
    }
}
