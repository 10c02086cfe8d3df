// Stand-in for the cocos2d engine: angle conversions and the engine's log line.
package org.cocos2d.config;

import android.util.Log;

public final class ccMacros {
    private ccMacros() {
    }

    public static float CC_DEGREES_TO_RADIANS(float degrees) {
        return degrees * (float) Math.PI / 180f;
    }

    public static void CCLOG(String message, Throwable error) {
        Log.w("cocos2d", message, error);
    }
}
