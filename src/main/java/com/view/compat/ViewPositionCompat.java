/*
 * Reads and sets a view's absolute x and y, using View's own methods where available and otherwise
 * the TranslationAnimation kept for that view.
 */
package com.view.compat;

import android.view.View;

import com.view.compat.anim.TranslationAnimation;

public final class ViewPositionCompat {
    public ViewPositionCompat() {
        super();
    }

    public static float getX(View view) {
        return !TranslationAnimation.legacy ? view.getX() : TranslationAnimation.forView(view).getTranslationX();
    }

    public static float getY(View view) {
        return !TranslationAnimation.legacy ? view.getY() : TranslationAnimation.forView(view).getTranslationY();
    }

    /**
     * On legacy platforms the value is kept as an offset from the layout left, so with getLeft()
     * 100, setX(150) stores 50 and getX returns 150.
     */
    public static void setX(View view, float value) {
        if (!TranslationAnimation.legacy) {
            view.setX(value);
        } else {
            TranslationAnimation.forView(view).setTranslationX(value);
        }
    }

    public static void setY(View view, float value) {
        if (!TranslationAnimation.legacy) {
            view.setY(value);
        } else {
            TranslationAnimation.forView(view).setTranslationY(value);
        }
    }
}
