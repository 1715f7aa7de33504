/* Stand-in for Huawei's IsEnvReadyResult (HMS IAP SDK, not served by any registry here). */
package com.huawei.hms.iap.entity;

public class IsEnvReadyResult {
}
