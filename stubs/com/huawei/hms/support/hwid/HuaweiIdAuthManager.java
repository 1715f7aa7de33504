/*
 * Stand-in for Huawei's HUAWEI ID sign-in (HMS account SDK, not served by any registry here; the
 * sign-in service is not rebuilt). parseAuthResultFromIntent reads the answer of the sign-in screen,
 * which names the account under HuaweiIdAuthService.EXTRA_DISPLAY_NAME, and signs it in.
 */
package com.huawei.hms.support.hwid;

import android.app.Activity;
import android.content.Intent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.api.client.Status;
import com.huawei.hms.support.hwid.request.HuaweiIdAuthParams;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;
import com.huawei.hms.support.hwid.service.HuaweiIdAuthService;

import java.util.UUID;

public class HuaweiIdAuthManager {
    /** Status of a sign-in screen that answered without naming an account. */
    public static final int SIGN_IN_CANCELLED = 2012;

    public static HuaweiIdAuthService getService(Activity activity, HuaweiIdAuthParams params) {
        return new HuaweiIdAuthService(params);
    }

    public static Task<AuthHuaweiId> parseAuthResultFromIntent(Intent data) {
        String name = data == null ? null : data.getStringExtra(HuaweiIdAuthService.EXTRA_DISPLAY_NAME);
        if (name == null || name.isEmpty()) {
            return Task.failure(new ApiException(new Status(SIGN_IN_CANCELLED, "sign in cancelled", null)));
        }
        AuthHuaweiId account = new AuthHuaweiId(name, UUID.randomUUID().toString());
        HuaweiIdAuthService.signIn(account);
        return Task.success(account);
    }
}
