/*
 * Stand-in for the Cocos engine's game view, which is not rebuilt here: a plain dark view that
 * renders no game.
 */
package org.cocos2dx.lib;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

public class Cocos2dxGLSurfaceView extends View {
    public Cocos2dxGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.rgb(0x20, 0x24, 0x30));
    }
}
