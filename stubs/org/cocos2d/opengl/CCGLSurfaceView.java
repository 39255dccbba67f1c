// Stand-in for the cocos2d-android engine class CCGLSurfaceView: a plain View that passes touch
// downs and ups to the touch-enabled layers of the running scene. Draws nothing.
package org.cocos2d.opengl;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;

/**
 * Touch moves, cancels and extra-finger downs and ups are dropped here but still reported as
 * handled, whereas the real engine view also sends layers ccTouchesMoved and ccTouchesCancelled.
 */
public class CCGLSurfaceView extends View {
    public CCGLSurfaceView(Context context) {
        super(context);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action != MotionEvent.ACTION_DOWN && action != MotionEvent.ACTION_UP) {
            return true;
        }
        CCScene scene = CCDirector.sharedDirector().getRunningScene();
        if (scene == null) {
            return true;
        }
        List<CCLayer> layers = new ArrayList<>();
        collect(scene, layers);
        for (CCLayer layer : layers) {
            if (action == MotionEvent.ACTION_DOWN) {
                layer.ccTouchesBegan(event);
            } else {
                layer.ccTouchesEnded(event);
            }
        }
        return true;
    }

    private static void collect(CCNode node, List<CCLayer> out) {
        if (node instanceof CCLayer && ((CCLayer) node).isTouchEnabled()) {
            out.add((CCLayer) node);
        }
        for (CCNode child : node.getChildren()) {
            collect(child, out);
        }
    }
}
