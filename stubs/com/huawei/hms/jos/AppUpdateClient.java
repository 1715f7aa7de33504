/*
 * Stand-in for Huawei's app update client (HMS game services / update SDK, not served by any
 * registry here). There is no newer version unless a test publishes one; then checkAppUpdate
 * hands it under "updatesdk_update_info", and showUpdateDialog shows a plain dialog naming it.
 */
package com.huawei.hms.jos;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;

import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack;

public class AppUpdateClient {
    private static ApkUpgradeInfo published;

    /** Only tests call this: makes a newer version known to the store (null: none). */
    public static void publish(ApkUpgradeInfo info) {
        published = info;
    }

    public void checkAppUpdate(Context context, CheckUpdateCallBack callBack) {
        Intent intent = new Intent();
        if (published != null) {
            intent.putExtra("updatesdk_update_info", published);
        }
        callBack.onUpdateInfo(intent);
    }

    public void showUpdateDialog(Context context, ApkUpgradeInfo info, boolean forceUpdate) {
        new AlertDialog.Builder(context)
                .setTitle(info.getName())
                .setMessage(info.getVersion())
                .setCancelable(!forceUpdate)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
