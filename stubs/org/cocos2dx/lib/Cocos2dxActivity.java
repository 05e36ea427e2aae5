/*
 * Stand-in for the Cocos2d-x engine's Cocos2dxActivity (org.cocos2dx.lib), which no registry here
 * serves. A game engine is not rebuilt: this plain Activity only keeps the running activity as the
 * engine's context and shows an empty frame where the engine would draw.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;

public class Cocos2dxActivity extends Activity {

    private static Cocos2dxActivity sContext;

    /**
     * The running game activity, set when it is created.
     */
    public static Context getContext() {
        return sContext;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sContext = this;
        setContentView(new FrameLayout(this));
    }
}
