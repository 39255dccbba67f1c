// Stand-in for the cocos2d-android engine class CCAnimation: a name, a frame delay and the
// frame file names in order.
package org.cocos2d.nodes;

import java.util.ArrayList;
import java.util.List;

public class CCAnimation {
    private final String name;
    private final float delay;
    private final List<String> frames = new ArrayList<>();

    protected CCAnimation(String name, float delay) {
        this.name = name;
        this.delay = delay;
    }

    public static CCAnimation animation(String name, float delay) {
        return new CCAnimation(name, delay);
    }

    public void addFrame(String file) {
        frames.add(file);
    }
}
