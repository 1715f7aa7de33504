/*
 * Stand-in for Huawei's InAppPurchaseData (HMS IAP SDK, not served by any registry here): one
 * purchase read from its JSON text, under the keys purchaseState, purchaseToken, orderId,
 * developerPayload and subIsvalid. A missing state reads as -1 (not bought), a missing string as
 * null, a missing subIsvalid as false.
 */
package com.huawei.hms.iap.entity;

import org.json.JSONException;
import org.json.JSONObject;

public class InAppPurchaseData {
    private final int purchaseState;
    private final String purchaseToken;
    private final String orderId;
    private final String developerPayload;
    private final boolean subValid;

    public InAppPurchaseData(String json) throws JSONException {
        if (json == null) {
            throw new JSONException("no purchase data");
        }
        JSONObject object = new JSONObject(json);
        purchaseState = object.optInt("purchaseState", -1);
        purchaseToken = object.optString("purchaseToken", null);
        orderId = object.optString("orderId", null);
        developerPayload = object.optString("developerPayload", null);
        subValid = object.optBoolean("subIsvalid", false);
    }

    public int getPurchaseState() {
        return purchaseState;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public String getOrderID() {
        return orderId;
    }

    public String getDeveloperPayload() {
        return developerPayload;
    }

    public boolean isSubValid() {
        return subValid;
    }
}
