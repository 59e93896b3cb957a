package org.cocos2dx.lib;

import android.util.Log;

/**
 * Stand-in for the Cocos engine's JS bridge, not the real engine: there is no JS engine, so it
 * logs the script that it is given.
 */
public class Cocos2dxJavascriptJavaBridge {
    /**
     * Void here; the engine's native evalString returns an int.
     */
    public static void evalString(String script) {
        Log.w("Cocos2dxJavascriptJavaBridge", "evalString: " + script);
    }
}
