/*
 * Stand-in for the cocos2d-x engine's Cocos2dxGLSurfaceView (not served by any registry here): a
 * GLSurfaceView made with a Context; no renderer is started, as there is no engine to draw.
 */
package org.cocos2dx.lib;

import android.content.Context;
import android.opengl.GLSurfaceView;

public class Cocos2dxGLSurfaceView extends GLSurfaceView {
    public Cocos2dxGLSurfaceView(Context context) {
        super(context);
    }
}
