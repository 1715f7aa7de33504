/* Stand-in for Huawei's OwnedPurchasesReq (HMS IAP SDK, not served by any registry here). */
package com.huawei.hms.iap.entity;

public class OwnedPurchasesReq {
    private int priceType;

    public int getPriceType() {
        return priceType;
    }

    public void setPriceType(int priceType) {
        this.priceType = priceType;
    }
}
