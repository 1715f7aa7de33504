/* Stand-in for the cocos2d-x engine's Cocos2dxHelper (not served by any registry here). */
package org.cocos2dx.lib;

import android.app.Activity;

public class Cocos2dxHelper {
    static Activity sActivity;

    public static Activity getActivity() {
        return sActivity;
    }
}
