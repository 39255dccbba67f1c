// Stand-in for the cocos2d-android engine class CCRepeatForever: keeps the repeated action.
package org.cocos2d.actions.base;

public class CCRepeatForever extends CCAction {
    private final CCAction inner;

    protected CCRepeatForever(CCAction inner) {
        this.inner = inner;
    }

    public static CCRepeatForever action(CCAction inner) {
        return new CCRepeatForever(inner);
    }
}
