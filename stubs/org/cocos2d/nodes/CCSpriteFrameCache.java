// Stand-in for the cocos2d-android engine class CCSpriteFrameCache: only the shared instance.
package org.cocos2d.nodes;

public class CCSpriteFrameCache {
    private static final CCSpriteFrameCache INSTANCE = new CCSpriteFrameCache();

    public static CCSpriteFrameCache sharedSpriteFrameCache() {
        return INSTANCE;
    }
}
