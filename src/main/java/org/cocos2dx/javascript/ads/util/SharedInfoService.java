/*
 * Lazy singleton over a private SharedPreferences file that records whether the user agreed to the
 * protocol; a key that was never written reads as false. getInstance is synchronized, so
 * concurrent first calls still build only one instance, and later calls ignore the context they
 * pass.
 */
package org.cocos2dx.javascript.ads.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地保存的用户信息（是否已同意用户协议）
 */
public class SharedInfoService {
    private static final String SP_NAME = "shared_info";
    private static final String KEY_AGREE_PROTOCOL = "is_agree_protocol";

    private static SharedInfoService instance;

    private final SharedPreferences preferences;

    private SharedInfoService(Context context) {
        // Uses the application context, so the long-lived singleton never keeps an Activity alive.
        preferences = context.getApplicationContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized SharedInfoService getInstance(Context context) {
        if (instance == null) {
            instance = new SharedInfoService(context);
        }
        return instance;
    }

    public boolean getIsAgreeProtocol() {
        return preferences.getBoolean(KEY_AGREE_PROTOCOL, false);
    }

    public void setIsAgreeProtocol(boolean agree) {
        // commit writes synchronously and blocks the caller until the value is stored.
        preferences.edit().putBoolean(KEY_AGREE_PROTOCOL, agree).commit();
    }
}
