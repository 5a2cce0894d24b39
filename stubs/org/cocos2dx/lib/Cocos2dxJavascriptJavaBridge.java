// Stand-in for the Cocos2d-x engine's script bridge, which is not rebuilt here: no JavaScript
// engine runs, so the script the game would evaluate is logged.
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {
    private static final String TAG = "Cocos2dxJavascriptJavaBridge";

    /**
     * Returns nothing and only logs, whereas the engine's native evalString runs the script and
     * returns an int.
     */
    public static void evalString(String value) {
        Log.i(TAG, "evalString: " + value);
    }
}
