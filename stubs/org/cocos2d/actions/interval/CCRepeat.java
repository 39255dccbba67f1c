// Stand-in for the cocos2d-android engine class CCRepeat: keeps the action and repeat count.
package org.cocos2d.actions.interval;

import org.cocos2d.actions.base.CCAction;

public class CCRepeat extends CCAction {
    private final CCAction inner;
    private final int times;

    protected CCRepeat(CCAction inner, int times) {
        this.inner = inner;
        this.times = times;
    }

    public static CCRepeat action(CCAction inner, int times) {
        return new CCRepeat(inner, times);
    }
}
