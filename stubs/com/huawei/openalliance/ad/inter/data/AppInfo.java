/*
 * Stand-in for Huawei's ads SDK class com.huawei.openalliance.ad.inter.data.AppInfo (not served
 * by any registry here). The app an ad offers for download.
 */
package com.huawei.openalliance.ad.inter.data;

public class AppInfo {
    private final String appName;

    public AppInfo(String appName) {
        this.appName = appName;
    }

    public String getAppName() {
        return appName;
    }
}
