// Stand-in for the cocos2d-android engine class CGSize: a plain width and height.
package org.cocos2d.types;

public class CGSize {
    public float width;
    public float height;

    public CGSize() {
    }

    public CGSize(float width, float height) {
        this.width = width;
        this.height = height;
    }

    public static CGSize make(float width, float height) {
        return new CGSize(width, height);
    }

    @Override
    public String toString() {
        return "<" + width + " x " + height + ">";
    }
}
