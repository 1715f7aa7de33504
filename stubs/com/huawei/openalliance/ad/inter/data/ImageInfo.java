/*
 * Stand-in for Huawei's ads SDK class com.huawei.openalliance.ad.inter.data.ImageInfo (not served
 * by any registry here). Where an ad's image is to be fetched from.
 */
package com.huawei.openalliance.ad.inter.data;

public class ImageInfo {
    private final String url;

    public ImageInfo(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
