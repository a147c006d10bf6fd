/*
 * Stand-in for the Cocos2d-x engine's Java-to-Lua bridge (the engine and its Lua VM are not
 * rebuilt here). It logs each call, so a run shows what the game's Lua received.
 */
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxLuaJavaBridge {
    public static final String TAG = "Cocos2dxLuaJavaBridge";

    public static int callLuaGlobalFunctionWithString(String luaFunctionName, String value) {
        Log.d(TAG, luaFunctionName + "(" + value + ")");
        // Always returns 0 here, while the engine's bridge runs the Lua function and returns its
        // result.
        return 0;
    }
}
