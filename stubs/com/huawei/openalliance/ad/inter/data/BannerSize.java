/*
 * Stand-in for Huawei's ads SDK class com.huawei.openalliance.ad.inter.data.BannerSize (not served
 * by any registry here). The sizes a banner view may ask for.
 */
package com.huawei.openalliance.ad.inter.data;

public enum BannerSize {
    BANNER
}
