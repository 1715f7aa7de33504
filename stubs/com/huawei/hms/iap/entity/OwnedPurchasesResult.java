/*
 * Stand-in for Huawei's OwnedPurchasesResult (HMS IAP SDK, not served by any registry here): the
 * owned purchases' JSON texts and, at the same index, each one's signature.
 */
package com.huawei.hms.iap.entity;

import java.util.Collections;
import java.util.List;

public class OwnedPurchasesResult {
    private final List<String> inAppPurchaseDataList;
    private final List<String> inAppSignature;

    public OwnedPurchasesResult(List<String> inAppPurchaseDataList, List<String> inAppSignature) {
        this.inAppPurchaseDataList = Collections.unmodifiableList(inAppPurchaseDataList);
        this.inAppSignature = Collections.unmodifiableList(inAppSignature);
    }

    public List<String> getInAppPurchaseDataList() {
        return inAppPurchaseDataList;
    }

    public List<String> getInAppSignature() {
        return inAppSignature;
    }
}
