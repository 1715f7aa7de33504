/* Stand-in for Huawei's AuthHuaweiId, a signed-in account (HMS account SDK, not served by any registry here). */
package com.huawei.hms.support.hwid.result;

public class AuthHuaweiId {
    private final String displayName;
    private final String authorizationCode;

    public AuthHuaweiId(String displayName, String authorizationCode) {
        this.displayName = displayName;
        this.authorizationCode = authorizationCode;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getAuthorizationCode() {
        return authorizationCode;
    }
}
