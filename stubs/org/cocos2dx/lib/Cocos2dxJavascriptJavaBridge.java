/*
 * Stand-in for the Cocos2d-x script engine's bridge: there is no script engine here, so each
 * script line it is given is written to logcat under one tag.
 */
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {
    public static final String TAG = "Cocos2dxJS";

    public static void evalString(String value) {
        Log.i(TAG, value);
    }
}
