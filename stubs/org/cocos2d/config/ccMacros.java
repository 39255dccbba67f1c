// Stand-in for the cocos2d-android engine class ccMacros: angle conversion only.
package org.cocos2d.config;

public final class ccMacros {
    private ccMacros() {
    }

    public static float CC_RADIANS_TO_DEGREES(float radians) {
        return (float) (radians * 180.0 / Math.PI);
    }
}
