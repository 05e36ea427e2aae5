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

    /**
     * The context is kept before the framework's onCreate, so it is there for whatever runs while
     * the activity is being created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        sContext = this;
        super.onCreate(savedInstanceState);
        setContentView(new FrameLayout(this));
    }
}
