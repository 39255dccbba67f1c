// Stand-in for the cocos2d-android engine class CCNode: a scene-graph node holding transform
// values, z-ordered children, scheduled update callbacks and a list of run actions. Draws nothing.
package org.cocos2d.nodes;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.cocos2d.actions.UpdateCallback;
import org.cocos2d.actions.base.CCAction;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;

public class CCNode {
    /** One lock for all tree changes, so moving a node between parents cannot deadlock. */
    private static final Object TREE_LOCK = new Object();

    // Children may be iterated by the frame loop while other threads add or remove them.
    private final CopyOnWriteArrayList<CCNode> children = new CopyOnWriteArrayList<>();
    private final CopyOnWriteArrayList<UpdateCallback> callbacks = new CopyOnWriteArrayList<>();
    private final CopyOnWriteArrayList<CCAction> actions = new CopyOnWriteArrayList<>();
    private volatile CCNode parent;
    private volatile int zOrder;

    private volatile float x;
    private volatile float y;
    private volatile float anchorX;
    private volatile float anchorY;
    private volatile float width;
    private volatile float height;
    private volatile float scaleX = 1f;
    private volatile float scaleY = 1f;
    private volatile float rotation;
    private volatile boolean visible = true;
    private volatile int opacity = 255;
    private volatile boolean paused;
    /** Guards position, anchor and size pairs; private so app locks on nodes never contend. */
    private final Object lock = new Object();

    public static CCNode node() {
        return new CCNode();
    }

    // --- tree -------------------------------------------------------------------------------

    public CCNode addChild(CCNode child) {
        return addChild(child, child.zOrder);
    }

    /** Adds the child in z order (after children of equal z); a child of another parent moves. */
    public CCNode addChild(CCNode child, int z) {
        synchronized (TREE_LOCK) {
            CCNode old = child.parent;
            if (old != null) {
                old.children.remove(child);
            }
            child.zOrder = z;
            insertByZ(child);
            child.parent = this;
        }
        return this;
    }

    public void removeChild(CCNode child, boolean cleanup) {
        synchronized (TREE_LOCK) {
            if (child.parent != this) {
                return;
            }
            children.remove(child);
            child.parent = null;
        }
        if (cleanup) {
            child.cleanup();
        }
    }

    public void removeFromParentAndCleanup(boolean cleanup) {
        CCNode p = parent;
        if (p != null) {
            p.removeChild(this, cleanup);
        }
    }

    public void reorderChild(CCNode child, int z) {
        synchronized (TREE_LOCK) {
            if (child.parent != this) {
                return;
            }
            children.remove(child);
            child.zOrder = z;
            insertByZ(child);
        }
    }

    private void insertByZ(CCNode child) {
        int i = children.size();
        while (i > 0 && children.get(i - 1).zOrder > child.zOrder) {
            i--;
        }
        children.add(i, child);
    }

    /** Stops actions and callbacks of this node and its subtree. */
    public void cleanup() {
        stopAllActions();
        callbacks.clear();
        for (CCNode c : children) {
            c.cleanup();
        }
    }

    public List<CCNode> getChildren() {
        return Collections.unmodifiableList(children);
    }

    public CCNode getParent() {
        return parent;
    }

    // --- transform --------------------------------------------------------------------------

    public void setPosition(CGPoint p) {
        setPosition(p.x, p.y);
    }

    public void setPosition(float x, float y) {
        synchronized (lock) {
            this.x = x;
            this.y = y;
        }
    }

    /** A snapshot copy; later moves of the node do not change it. */
    public CGPoint getPosition() {
        synchronized (lock) {
            return new CGPoint(x, y);
        }
    }

    public void setAnchorPoint(CGPoint p) {
        synchronized (lock) {
            anchorX = p.x;
            anchorY = p.y;
        }
    }

    public void setContentSize(CGSize s) {
        synchronized (lock) {
            width = s.width;
            height = s.height;
        }
    }

    public CGSize getContentSize() {
        synchronized (lock) {
            return new CGSize(width, height);
        }
    }

    /** Position minus anchor offset, sized by content size times scale; rotation is ignored. */
    public CGRect getBoundingBox() {
        synchronized (lock) {
            float w = width * scaleX;
            float h = height * scaleY;
            return CGRect.make(x - anchorX * w, y - anchorY * h, w, h);
        }
    }

    public void setScaleX(float s) {
        scaleX = s;
    }

    public void setScaleY(float s) {
        scaleY = s;
    }

    public void setRotation(float degrees) {
        rotation = degrees;
    }

    public void setVisible(boolean v) {
        visible = v;
    }

    public boolean getVisible() {
        return visible;
    }

    public void setOpacity(int o) {
        opacity = o;
    }

    public int getOpacity() {
        return opacity;
    }

    // --- scheduling and actions -------------------------------------------------------------

    public void schedule(UpdateCallback callback) {
        callbacks.addIfAbsent(callback);
    }

    public void pauseSchedulerAndActions() {
        paused = true;
    }

    public void resumeSchedulerAndActions() {
        paused = false;
    }

    public boolean isPaused() {
        return paused;
    }

    /** Keeps the action in this node's list; nothing is animated. */
    public CCAction runAction(CCAction action) {
        actions.add(action);
        return action;
    }

    public void stopAllActions() {
        actions.clear();
    }

    public List<CCAction> getActions() {
        return Collections.unmodifiableList(actions);
    }

    /** Runs this node's callbacks unless paused, then its children's; exceptions propagate. */
    void tick(float dt) {
        if (!paused) {
            for (UpdateCallback cb : callbacks) {
                cb.update(dt);
            }
        }
        for (CCNode c : children) {
            if (c.parent == this) {
                c.tick(dt);
            }
        }
    }
}
