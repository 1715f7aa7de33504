/*
 * Stand-in for Huawei's PurchaseIntentResult (HMS IAP SDK, not served by any registry here): its
 * status has the pay screen's intent as resolution.
 */
package com.huawei.hms.iap.entity;

import com.huawei.hms.support.api.client.Status;

public class PurchaseIntentResult {
    private final Status status;

    public PurchaseIntentResult(Status status) {
        this.status = status;
    }

    public Status getStatus() {
        return status;
    }
}
