/*
 * Process-wide holder for the signed-in account. updateAuthHuaweiId replaces the stored value,
 * which starts as null and can be set back to null.
 */
package org.cocos2dx.javascript;

import com.huawei.hms.support.hwid.result.AuthHuaweiId;

/**
 * 保存当前登录的华为帐号
 */
public class SignInCenter {
    private static final SignInCenter INSTANCE = new SignInCenter();

    private AuthHuaweiId authHuaweiId;

    public static SignInCenter get() {
        return INSTANCE;
    }

    public void updateAuthHuaweiId(AuthHuaweiId huaweiId) {
        this.authHuaweiId = huaweiId;
    }
}
