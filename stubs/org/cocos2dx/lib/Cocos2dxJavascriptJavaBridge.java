// Stand-in for the Cocos2d-x engine's Java-to-JS bridge: there is no JS VM here, so the script
// that would be evaluated is logged under the tag "Cocos2dxJavascriptJavaBridge".
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {

    public static void evalString(String script) {
        Log.d("Cocos2dxJavascriptJavaBridge", script);
    }
}
