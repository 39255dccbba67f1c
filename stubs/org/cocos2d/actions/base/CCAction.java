// Stand-in for the cocos2d-android engine class CCAction: base type of actions; nothing animates.
package org.cocos2d.actions.base;

public abstract class CCAction {
}
