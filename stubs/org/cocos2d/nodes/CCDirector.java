// Stand-in for the cocos2d-android engine class CCDirector: keeps the attached view and activity,
// the window size, and the running scene, and ticks that scene's update callbacks from a frame
// loop on the main looper. Draws nothing and uses no GL.
package org.cocos2d.nodes;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import org.cocos2d.layers.CCScene;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

public class CCDirector {
    private static final CCDirector INSTANCE = new CCDirector();

    private final Runnable frame = this::frame;
    private Handler handler;
    private View view;
    private Activity activity;
    private int deviceOrientation;
    private float animationInterval = 1f / 60f;
    private float winWidth;
    private float winHeight;

    private CCScene runningScene;
    private CCScene pendingScene;
    /** True from runWithScene until end() or the next attachInView. */
    private boolean active;
    private boolean paused;
    private long lastFrameMillis;

    public static CCDirector sharedDirector() {
        return INSTANCE;
    }

    /** Keeps the view and its activity, dropping all scene state left by a previous activity. */
    public synchronized void attachInView(View v) {
        stopFrames();
        view = v;
        activity = findActivity(v.getContext());
        handler = new Handler(Looper.getMainLooper());
        runningScene = null;
        pendingScene = null;
        active = false;
        paused = false;
    }

    private static Activity findActivity(Context c) {
        while (c instanceof ContextWrapper && !(c instanceof Activity)) {
            c = ((ContextWrapper) c).getBaseContext();
        }
        return c instanceof Activity ? (Activity) c : null;
    }

    public synchronized Activity getActivity() {
        return activity;
    }

    public synchronized void setDeviceOrientation(int orientation) {
        deviceOrientation = orientation;
    }

    public synchronized void setScreenSize(int w, int h) {
        winWidth = w;
        winHeight = h;
    }

    public synchronized CGSize winSize() {
        return CGSize.make(winWidth, winHeight);
    }

    public synchronized void setAnimationInterval(float seconds) {
        animationInterval = seconds;
    }

    /** View coordinates (y down, view pixels) to scene coordinates (y up, winSize units). */
    public synchronized CGPoint convertToGL(CGPoint p) {
        float vw = view != null && view.getWidth() > 0 ? view.getWidth() : winWidth;
        float vh = view != null && view.getHeight() > 0 ? view.getHeight() : winHeight;
        float sx = vw > 0 ? winWidth / vw : 1f;
        float sy = vh > 0 ? winHeight / vh : 1f;
        return CGPoint.ccp(p.x * sx, winHeight - p.y * sy);
    }

    // --- scenes ---------------------------------------------------------------------------------

    /** Any thread: the scene becomes the running one at the next frame, which starts at once. */
    public synchronized void runWithScene(CCScene scene) {
        pendingScene = scene;
        active = true;
        lastFrameMillis = SystemClock.uptimeMillis();
        postFrame();
    }

    /** Any thread: the scene replaces the running one at the next frame (posted at once). */
    public synchronized void replaceScene(CCScene scene) {
        pendingScene = scene;
        postFrame();
    }

    public synchronized CCScene getRunningScene() {
        return runningScene;
    }

    public synchronized boolean isPaused() {
        return paused;
    }

    public synchronized void onPause() {
        paused = true;
        stopFrames();
    }

    public synchronized void onResume() {
        paused = false;
        lastFrameMillis = SystemClock.uptimeMillis();
        postFrame();
    }

    /** Stops the frames and drops the running and pending scenes. */
    public synchronized void end() {
        stopFrames();
        active = false;
        runningScene = null;
        pendingScene = null;
    }

    // --- frame loop -------------------------------------------------------------------------------

    private void stopFrames() {
        if (handler != null) {
            handler.removeCallbacks(frame);
        }
    }

    /** Keeps at most one frame queued: immediate if a scene switch is pending, else one interval. */
    private void postFrame() {
        if (handler == null || !active || paused) {
            return;
        }
        handler.removeCallbacks(frame);
        long delay = pendingScene != null ? 0L : Math.max(1L, Math.round(animationInterval * 1000.0));
        handler.postDelayed(frame, delay);
    }

    private void frame() {
        CCScene scene;
        float dt;
        synchronized (this) {
            if (!active || paused) {
                return;
            }
            long now = SystemClock.uptimeMillis();
            dt = (now - lastFrameMillis) / 1000f;
            lastFrameMillis = now;
            if (pendingScene != null) {
                runningScene = pendingScene;
                pendingScene = null;
            }
            scene = runningScene;
            postFrame();
        }
        // Ticked outside the lock, so callbacks may call back into the director freely.
        if (scene != null && dt > 0f) {
            ((CCNode) scene).tick(dt);
        }
    }
}
