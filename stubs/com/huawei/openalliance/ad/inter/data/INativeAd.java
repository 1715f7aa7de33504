/*
 * Stand-in for Huawei's ads SDK interface com.huawei.openalliance.ad.inter.data.INativeAd (not
 * served by any registry here). The content of a native ad, laid out by the app's own views.
 * Creative types: 3 big image, 6 video, 7 small image.
 */
package com.huawei.openalliance.ad.inter.data;

import java.util.List;

public interface INativeAd {
    String getTitle();

    String getLabel();

    String getCta();

    List<ImageInfo> getImageInfos();

    /** The app the ad offers, or null if it offers none. */
    AppInfo getAppInfo();

    int getCreativeType();

    boolean isClicked();

    boolean isExpired();

    boolean isValid();
}
