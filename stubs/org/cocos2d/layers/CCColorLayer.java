// Stand-in for the cocos2d-android engine class CCColorLayer: a layer with a fill colour.
package org.cocos2d.layers;

import org.cocos2d.types.ccColor4B;

public class CCColorLayer extends CCLayer {
    private final ccColor4B color;

    protected CCColorLayer(ccColor4B color) {
        this.color = color;
    }

    public float getWidth() {
        return getContentSize().width;
    }

    public float getHeight() {
        return getContentSize().height;
    }
}
