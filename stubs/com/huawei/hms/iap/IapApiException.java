/* Stand-in for Huawei's com.huawei.hms.iap.IapApiException (HMS IAP SDK, not served by any registry here). */
package com.huawei.hms.iap;

import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.api.client.Status;

public class IapApiException extends ApiException {
    public IapApiException(Status status) {
        super(status);
    }

    public Status getStatus() {
        return status;
    }
}
