/* Stand-in for Huawei's ApkUpgradeInfo, a newer version on the store (update SDK, not served by any registry here). */
package com.huawei.updatesdk.service.appmgr.bean;

import java.io.Serializable;

public class ApkUpgradeInfo implements Serializable {
    private final String name;
    private final String version;

    public ApkUpgradeInfo(String name, String version) {
        this.name = name;
        this.version = version;
    }

    public String getName() {
        return name;
    }

    public String getVersion() {
        return version;
    }
}
