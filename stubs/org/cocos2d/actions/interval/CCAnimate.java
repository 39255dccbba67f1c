// Stand-in for the cocos2d-android engine class CCAnimate: keeps its duration and animation.
package org.cocos2d.actions.interval;

import org.cocos2d.actions.base.CCAction;
import org.cocos2d.nodes.CCAnimation;

/**
 * Only stores its arguments; unlike cocos2d, it never shows any animation frames.
 */
public class CCAnimate extends CCAction {
    private final float duration;
    private final CCAnimation animation;
    private final boolean restoreOriginalFrame;

    protected CCAnimate(float duration, CCAnimation animation, boolean restoreOriginalFrame) {
        this.duration = duration;
        this.animation = animation;
        this.restoreOriginalFrame = restoreOriginalFrame;
    }

    public static CCAnimate action(float duration, CCAnimation animation, boolean restoreOriginalFrame) {
        return new CCAnimate(duration, animation, restoreOriginalFrame);
    }
}
