/*
 * Checks and requests runtime permissions through the Activity. Below Android 6.0 (API 23), where
 * permissions are granted at install time, every permission counts as granted and nothing is
 * requested. verifyPermissions is true exactly when getDenyPermissions returns an empty array, for
 * example when the input array is empty.
 */
package org.cocos2dx.javascript.ads.util;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

/**
 * 动态权限工具
 */
public class PermissionUtil {

    /**
     * 广告与帐号服务需要的动态权限（与AndroidManifest中声明的一致）
     */
    public static final String[] PERMISSIONS = {
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.ACCESS_COARSE_LOCATION
    };

    /**
     * 是否已获得全部权限
     */
    public static boolean verifyPermissions(Activity activity, String[] permissions) {
        return getDenyPermissions(activity, permissions).length == 0;
    }

    /**
     * 缺少的权限
     */
    public static String[] getDenyPermissions(Activity activity, String[] permissions) {
        List<String> deny = new ArrayList<>();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for (String permission : permissions) {
                // The result keeps the input order, so missing permissions come back in the order
                // they were given; a duplicate in the input stays duplicated.
                if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    deny.add(permission);
                }
            }
        }
        return deny.toArray(new String[0]);
    }

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        // Below API 23 nothing is requested, so no permission result callback arrives for this
        // requestCode.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            activity.requestPermissions(permissions, requestCode);
        }
    }
}
