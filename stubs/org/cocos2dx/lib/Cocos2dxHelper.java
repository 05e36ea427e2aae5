/*
 * Stand-in for the Cocos2d-x engine's Cocos2dxHelper (org.cocos2dx.lib), which no registry here
 * serves. There is no Lua engine: each chunk of Lua code the game shell hands over is written to
 * the log under one tag, so a run shows what the game would have executed.
 */
package org.cocos2dx.lib;

import android.os.Build;
import android.util.Log;

public class Cocos2dxHelper {
    public static final String TAG = "cocos2dx-lua";

    public static void excuteLuaCode(String luaCode) {
        Log.i(TAG, luaCode);
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }
}
