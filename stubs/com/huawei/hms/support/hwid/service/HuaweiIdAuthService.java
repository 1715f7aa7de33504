/*
 * Stand-in for Huawei's HuaweiIdAuthService (HMS account SDK, not served by any registry here; the
 * sign-in service is not rebuilt). It holds one signed-in account, none at first. The sign-in
 * screen that getSignInIntent names does not exist here: its answer is read by
 * HuaweiIdAuthManager.parseAuthResultFromIntent.
 */
package com.huawei.hms.support.hwid.service;

import android.content.Intent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.api.client.Status;
import com.huawei.hms.support.hwid.request.HuaweiIdAuthParams;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;

public class HuaweiIdAuthService {
    public static final String ACTION_SIGN_IN = "com.huawei.hms.account.SIGN_IN";
    public static final String EXTRA_DISPLAY_NAME = "displayName";
    /** Status of a silent sign-in with nobody signed in. */
    public static final int SIGN_IN_REQUIRED = 2002;

    private static AuthHuaweiId account;

    private final HuaweiIdAuthParams params;

    public HuaweiIdAuthService(HuaweiIdAuthParams params) {
        this.params = params;
    }

    public static void signIn(AuthHuaweiId signedIn) {
        account = signedIn;
    }

    public Task<AuthHuaweiId> silentSignIn() {
        if (account == null) {
            return Task.failure(new ApiException(new Status(SIGN_IN_REQUIRED, "sign in required", null)));
        }
        return Task.success(account);
    }

    public Intent getSignInIntent() {
        return new Intent(ACTION_SIGN_IN).putExtra("authorizationCode", params.isAuthorizationCode());
    }

    public Task<Void> cancelAuthorization() {
        account = null;
        return Task.success(null);
    }
}
