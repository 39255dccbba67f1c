// Stand-in for the cocos2d-android engine class ccColor4B: an RGBA colour, 0-255 each.
package org.cocos2d.types;

public class ccColor4B {
    public int r;
    public int g;
    public int b;
    public int a;

    public ccColor4B(int r, int g, int b, int a) {
        this.r = r;
        this.g = g;
        this.b = b;
        this.a = a;
    }

    public static ccColor4B ccc4(int r, int g, int b, int a) {
        return new ccColor4B(r, g, b, a);
    }
}
