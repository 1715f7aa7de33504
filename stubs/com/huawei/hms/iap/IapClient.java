/*
 * Stand-in for Huawei's com.huawei.hms.iap.IapClient (HMS IAP SDK, not served by any registry
 * here; billing is not rebuilt). It answers unpaid: nothing is owned unless a test calls own(),
 * and what is owned is shared by all clients. The pay screen that createPurchaseIntent names does
 * not exist here: its answer is read by parsePurchaseResultInfoFromIntent, and never adds an
 * owned purchase.
 */
package com.huawei.hms.iap;

import android.app.Activity;
import android.content.Intent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseReq;
import com.huawei.hms.iap.entity.IsEnvReadyResult;
import com.huawei.hms.iap.entity.OrderStatusCode;
import com.huawei.hms.iap.entity.OwnedPurchasesReq;
import com.huawei.hms.iap.entity.OwnedPurchasesResult;
import com.huawei.hms.iap.entity.PurchaseIntentReq;
import com.huawei.hms.iap.entity.PurchaseIntentResult;
import com.huawei.hms.iap.entity.PurchaseResultInfo;
import com.huawei.hms.support.api.client.Status;
import com.huawei.hms.support.hwid.HuaweiIdAuthManager;
import com.huawei.hms.support.hwid.request.HuaweiIdAuthParams;
import com.huawei.hms.support.hwid.service.HuaweiIdAuthService;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class IapClient {
    public static final String ACTION_PAY = "com.huawei.hms.iap.PAY";
    public static final String EXTRA_PRODUCT_ID = "productId";
    public static final String EXTRA_PRICE_TYPE = "priceType";
    public static final String EXTRA_DEVELOPER_PAYLOAD = "developerPayload";
    public static final String EXTRA_RETURN_CODE = "returnCode";
    public static final String EXTRA_IN_APP_PURCHASE_DATA = "inAppPurchaseData";
    public static final String EXTRA_IN_APP_DATA_SIGNATURE = "inAppDataSignature";
    /** Status of isEnvReady with nobody signed in. */
    public static final int ACCOUNT_NOT_SIGNED_IN = 60050;
    /** Signature listed with each owned purchase; nothing is signed here. */
    public static final String SIGNATURE = "unsigned";

    private static final List<Owned> OWNED = new ArrayList<>();

    private final Activity activity;

    IapClient(Activity activity) {
        this.activity = activity;
    }

    /** Test hook, only tests call it: makes every client own this purchase of this price type. */
    public static void own(int priceType, String inAppPurchaseDataJson) {
        synchronized (OWNED) {
            OWNED.add(new Owned(priceType, inAppPurchaseDataJson, tokenOf(inAppPurchaseDataJson)));
        }
    }

    /** Test hook: forgets every owned purchase (used between tests). */
    public static void clearOwned() {
        synchronized (OWNED) {
            OWNED.clear();
        }
    }

    public Task<IsEnvReadyResult> isEnvReady() {
        HuaweiIdAuthService service =
                HuaweiIdAuthManager.getService(activity, HuaweiIdAuthParams.DEFAULT_AUTH_REQUEST_PARAM_GAME);
        if (service.silentSignIn().isSuccessful()) {
            return Task.success(new IsEnvReadyResult());
        }
        Status status = new Status(ACCOUNT_NOT_SIGNED_IN, "account not signed in", service.getSignInIntent());
        return Task.failure(new IapApiException(status));
    }

    public Task<PurchaseIntentResult> createPurchaseIntent(PurchaseIntentReq req) {
        Intent pay = new Intent(ACTION_PAY)
                .putExtra(EXTRA_PRODUCT_ID, req.getProductId())
                .putExtra(EXTRA_PRICE_TYPE, req.getPriceType())
                .putExtra(EXTRA_DEVELOPER_PAYLOAD, req.getDeveloperPayload());
        // This stub always succeeds, with no sign-in or product check. The real client asks the
        // IAP server and can fail, for example for a product that is not configured.
        return Task.success(new PurchaseIntentResult(new Status(OrderStatusCode.ORDER_STATE_SUCCESS, "success", pay)));
    }

    public PurchaseResultInfo parsePurchaseResultInfoFromIntent(Intent data) {
        if (data == null || !data.hasExtra(EXTRA_RETURN_CODE)) {
            return new PurchaseResultInfo(OrderStatusCode.ORDER_STATE_CANCEL, null, null);
        }
        return new PurchaseResultInfo(
                data.getIntExtra(EXTRA_RETURN_CODE, OrderStatusCode.ORDER_STATE_CANCEL),
                data.getStringExtra(EXTRA_IN_APP_PURCHASE_DATA),
                data.getStringExtra(EXTRA_IN_APP_DATA_SIGNATURE));
    }

    /**
     * This stub ignores any continuation token and does not check sign-in, so it returns every
     * match at once. The real client pages its results and needs a signed-in account.
     */
    public Task<OwnedPurchasesResult> obtainOwnedPurchases(OwnedPurchasesReq req) {
        List<String> data = new ArrayList<>();
        List<String> signatures = new ArrayList<>();
        synchronized (OWNED) {
            for (Owned owned : OWNED) {
                if (owned.priceType == req.getPriceType()) {
                    data.add(owned.json);
                    // The real store returns a signature over each purchase's data. Here every
                    // entry gets the same fixed text.
                    signatures.add(SIGNATURE);
                }
            }
        }
        return Task.success(new OwnedPurchasesResult(data, signatures));
    }

    public Task<Void> consumeOwnedPurchase(ConsumeOwnedPurchaseReq req) {
        String token = req.getPurchaseToken();
        synchronized (OWNED) {
            for (Iterator<Owned> it = OWNED.iterator(); it.hasNext(); ) {
                Owned owned = it.next();
                if (owned.token != null && owned.token.equals(token)) {
                    it.remove();
                    return Task.success(null);
                }
            }
        }
        Status status = new Status(OrderStatusCode.ORDER_STATE_FAILED, "no owned purchase with token " + token, null);
        return Task.failure(new IapApiException(status));
    }

    private static String tokenOf(String json) {
        if (json == null) {
            return null;
        }
        try {
            return new JSONObject(json).optString("purchaseToken", null);
        } catch (JSONException e) {
            return null;
        }
    }

    private static final class Owned {
        final int priceType;
        final String json;
        final String token;

        Owned(int priceType, String json, String token) {
            this.priceType = priceType;
            this.json = json;
            this.token = token;
        }
    }
}
