/* Stand-in for Huawei's com.huawei.hmf.tasks.OnSuccessListener (HMS SDK, not served by any registry here). */
package com.huawei.hmf.tasks;

public interface OnSuccessListener<T> {
    void onSuccess(T result);
}
