/*
 * Stores translation, rotation, scale, pivot and alpha for one view and applies them through
 * Android's animation transformation, so the view moves without its layout changing. forView
 * returns the instance bound to a view. The setters turn absolute coordinates into offsets and
 * invalidate the parent. applyTransformation builds the drawing matrix from the stored values on
 * each frame, using the same applyMatrix that computeBounds uses for invalidation.
 */
package com.view.compat.anim;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Build;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import java.lang.ref.WeakReference;
import java.util.WeakHashMap;

// Emulates view position changes through a zero-length animation on platforms before API 11.
public final class TranslationAnimation extends Animation {
    public static final boolean legacy;
    /**
     * One instance per view, with weak keys so an entry goes away once its view is otherwise
     * unreferenced; viewRef is weak for the same reason.
     */
    private static final WeakHashMap<View, TranslationAnimation> instances;
    private final Camera camera;
    private float translationY;
    private float translationX;
    private float scaleY;
    private float scaleX;
    private float rotationZ;
    private float rotationY;
    private float rotationX;
    private final RectF rectBefore;
    private final WeakReference<View> viewRef;
    private final RectF rectAfter;
    private final Matrix matrix;
    private float pivotY;
    private float pivotX;
    private float alpha;
    private boolean hasPivot;

    static {
        // Build.VERSION.SDK is the API level as a string; below 11 View has no setX or setY, so
        // positioning goes through this class.
        legacy = Integer.valueOf(Build.VERSION.SDK).intValue() < 11;
        instances = new WeakHashMap<View, TranslationAnimation>();
    }

    private TranslationAnimation(View view) {
        super();
        this.camera = new Camera();
        this.alpha = 1f;
        this.scaleX = 1f;
        this.scaleY = 1f;
        this.rectBefore = new RectF();
        this.rectAfter = new RectF();
        this.matrix = new Matrix();

        // Zero duration with fill-after applies the final transformation at once and keeps
        // applying it after the animation ends, so the stored offsets act as a standing position
        // change.
        this.setDuration(0);
        this.setFillAfter(true);
        view.setAnimation(this);
        this.viewRef = new WeakReference<View>(view);
    }

    private void applyMatrix(Matrix matrix, View view) {
        float width = view.getWidth();
        float height = view.getHeight();
        float pivotX = !this.hasPivot ? width / 2f : this.pivotX;
        float pivotY = !this.hasPivot ? height / 2f : this.pivotY;
        float rotationX = this.rotationX;
        float rotationY = this.rotationY;
        float rotationZ = this.rotationZ;

        if ((rotationX != 0f) || (rotationY != 0f) || (rotationZ != 0f)) {
            Camera camera = this.camera;
            camera.save();
            camera.rotateX(rotationX);
            camera.rotateY(rotationY);
            camera.rotateZ(-rotationZ);
            camera.getMatrix(matrix);
            camera.restore();
            // Moving the pivot to the origin before the rotation and back afterwards turns the
            // view about the pivot instead of its top-left corner.
            matrix.preTranslate(-pivotX, -pivotY);
            matrix.postTranslate(pivotX, pivotY);
        }

        float scaleX = this.scaleX;
        float scaleY = this.scaleY;

        if ((scaleX != 1f) || (scaleY != 1f)) {
            matrix.postScale(scaleX, scaleY);
            // Shifts the scaled view so the pivot stays fixed: width 100, pivotX 50 and scaleX 2
            // give -(50/100)*(200-100) = -50, bringing the pivot from 100 back to 50.
            matrix.postTranslate(-(pivotX / width) * (scaleX * width - width), -(pivotY / height) * (scaleY * height - height));
        }

        matrix.postTranslate(this.translationX, this.translationY);
    }

    @Override
    protected final void applyTransformation(float interpolatedTime, Transformation transformation) {
        // interpolatedTime is unused; every frame applies the same stored state, and nothing is
        // applied once the view is collected.
        View view = this.viewRef.get();

        if (view != null) {
            transformation.setAlpha(this.alpha);
            this.applyMatrix(transformation.getMatrix(), view);
        }
    }

    private void captureBounds() {
        View view = this.viewRef.get();

        if (view != null) {
            this.computeBounds(this.rectBefore, view);
        }
    }

    /**
     * Maps the view's size through the current transform into parent coordinates, reusing the
     * shared matrix. It then swaps any edges that a mirroring scale or rotation left inverted, so
     * union and invalidate get a well-ordered rectangle.
     */
    private void computeBounds(RectF rect, View view) {
        rect.set(0f, 0f, view.getWidth(), view.getHeight());

        Matrix matrix = this.matrix;
        matrix.reset();
        this.applyMatrix(matrix, view);
        matrix.mapRect(rect);
        rect.offset(view.getLeft(), view.getTop());

        if (rect.right < rect.left) {
            float right = rect.right;
            rect.right = rect.left;
            rect.left = right;
        }

        if (rect.bottom < rect.top) {
            float bottom = rect.top;
            rect.top = rect.bottom;
            rect.bottom = bottom;
        }
    }

    public static TranslationAnimation forView(View view) {
        TranslationAnimation anim = TranslationAnimation.instances.get(view);

        // A cached instance is reused only while it is still the view's current animation; if the
        // animation was replaced or cleared, a fresh one is attached and starts again from zero
        // offsets.
        if ((anim == null) || (anim != view.getAnimation())) {
            anim = new TranslationAnimation(view);
            TranslationAnimation.instances.put(view, anim);
        }

        return anim;
    }

    public final float getTranslationX() {
        View view = this.viewRef.get();
        return view == null ? 0f : view.getLeft() + this.translationX;
    }

    public final float getTranslationY() {
        View view = this.viewRef.get();
        return view == null ? 0f : view.getTop() + this.translationY;
    }

    // Invalidates the parent over the union of the old and new bounds.
    private void invalidateUnion() {
        View view = this.viewRef.get();

        if ((view != null) && (view.getParent() != null)) {
            RectF rect = this.rectAfter;
            this.computeBounds(rect, view);
            rect.union(this.rectBefore);
            ((View) view.getParent()).invalidate(((int) Math.floor(rect.left)), ((int) Math.floor(rect.top)), ((int) Math.ceil(rect.right)), ((int) Math.ceil(rect.bottom)));
        }
    }

    public final void setTranslationX(float x) {
        View view = this.viewRef.get();

        if (view != null) {
            // Stores x as an offset from the layout left, and returns early on equal values to
            // skip a redraw. Bounds are captured before the change and the union is invalidated
            // after it, so both the old and the new areas repaint.
            float newTranslationX = x - view.getLeft();

            if (this.translationX != newTranslationX) {
                this.captureBounds();
                this.translationX = newTranslationX;
                this.invalidateUnion();
            }
        }
    }

    public final void setTranslationY(float y) {
        View view = this.viewRef.get();

        if (view != null) {
            float newTranslationY = y - view.getTop();

            if (this.translationY != newTranslationY) {
                this.captureBounds();
                this.translationY = newTranslationY;
                this.invalidateUnion();
            }
        }
    }
}
