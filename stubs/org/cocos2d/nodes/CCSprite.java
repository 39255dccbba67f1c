// Stand-in for the cocos2d-android engine class CCSprite: a node showing an assets texture;
// its content size is the texture's pixel size. Draws nothing.
package org.cocos2d.nodes;

import org.cocos2d.opengl.CCTexture2D;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

public class CCSprite extends CCNode {
    private volatile CCTexture2D texture;

    public CCSprite(String file) {
        setAnchorPoint(CGPoint.ccp(0.5f, 0.5f));
        setTexture(CCTextureCache.sharedTextureCache().addImage(file));
    }

    public void setTexture(CCTexture2D tex) {
        texture = tex;
        setContentSize(CGSize.make(tex.getWidth(), tex.getHeight()));
    }

    /** The assets file name of the current texture. */
    public String getFileName() {
        return texture.getFile();
    }
}
