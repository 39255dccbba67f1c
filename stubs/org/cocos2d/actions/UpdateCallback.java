// Stand-in for the cocos2d-android engine interface UpdateCallback: a per-frame tick.
package org.cocos2d.actions;

public interface UpdateCallback {
    void update(float d);
}
