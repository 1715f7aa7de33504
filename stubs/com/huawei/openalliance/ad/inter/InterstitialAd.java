/*
 * Stand-in for Huawei's ads SDK class com.huawei.openalliance.ad.inter.InterstitialAd (not served
 * by any registry here). loadAd() loads a blank ad at once (an empty ad id fails); show() shows a
 * loaded ad once, as a plain dialog carrying its title.
 */
package com.huawei.openalliance.ad.inter;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.huawei.openalliance.ad.inter.listeners.InterstitialAdListener;

public class InterstitialAd {
    /** Error code reported when there is no ad id. */
    private static final int NO_AD = 204;

    private static final String TITLE = "Ad";

    private final Context context;
    private String adId;
    private InterstitialAdListener adListener;
    private boolean loaded;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setAdListener(InterstitialAdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd() {
        loaded = !TextUtils.isEmpty(adId);
        if (adListener == null) {
            return;
        }
        if (loaded) {
            adListener.onAdLoaded();
        } else {
            adListener.onAdFailed(NO_AD);
        }
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        Dialog dialog = new Dialog(context);
        dialog.setTitle(TITLE);
        TextView textView = new TextView(context);
        textView.setText(TITLE);
        dialog.setContentView(textView);
        dialog.show();
    }
}
