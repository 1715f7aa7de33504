/*
 * Stand-in for the cocos2d-x engine's Cocos2dxJavascriptJavaBridge (not served by any registry
 * here). There is no JS engine: each script it is given is logged under its own tag, so what the
 * Java side tells the game can be read in the log.
 */
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {
    public static final String TAG = "Cocos2dxJavascriptJavaBridge";

    public static void evalString(String value) {
        Log.i(TAG, value);
    }
}
