// Stand-in for the cocos2d-android engine class CGRect: an origin and a size, edges inclusive.
package org.cocos2d.types;

public class CGRect {
    public final CGPoint origin;
    public final CGSize size;

    public CGRect(float x, float y, float w, float h) {
        origin = new CGPoint(x, y);
        size = new CGSize(w, h);
    }

    public static CGRect make(float x, float y, float w, float h) {
        return new CGRect(x, y, w, h);
    }

    public static boolean intersects(CGRect a, CGRect b) {
        return !(a.origin.x + a.size.width < b.origin.x || b.origin.x + b.size.width < a.origin.x
                || a.origin.y + a.size.height < b.origin.y || b.origin.y + b.size.height < a.origin.y);
    }

    public boolean contains(float x, float y) {
        return x >= origin.x && x <= origin.x + size.width
                && y >= origin.y && y <= origin.y + size.height;
    }

    @Override
    public String toString() {
        return "[" + origin + " " + size + "]";
    }
}
