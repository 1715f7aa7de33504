/* Stand-in for Huawei's com.huawei.hmf.tasks.OnCompleteListener (HMS SDK, not served by any registry here). */
package com.huawei.hmf.tasks;

public interface OnCompleteListener<T> {
    void onComplete(Task<T> task);
}
