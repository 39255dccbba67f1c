package com.game;

import com.albezo.box2d.eggtossing.Box2DGame;
import com.albezo.box2d.eggtossing.MoveState;
import com.session.SessionHolder;

import java.util.Random;

import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGSize;

/**
 * One basket: its two sprites, how it moves and how fast.
 */
public final class BasketUnit {
    private static Random random = new Random();
    private static long seed;

    public CCSprite backSprite;
    public CCSprite frontSprite;
    public final MoveState moveState = new MoveState(MoveState.NONE);
    public float baseY;
    public float speed;
    public boolean ready;

    public CGSize getContentSize() {
        return backSprite.getContentSize();
    }

    /**
     * Picks a whole-number speed from min to max.
     */
    public void setRange(float min, float max) {
        speed = min + nextRandom() % ((int) (max - min) + 1);
    }

    /**
     * A non-negative random int. In a multiplayer game the generator starts again from the
     * tournament time, so every player gets the same baskets.
     */
    public static synchronized int nextRandom() {
        SessionHolder holder = SessionHolder.getInstance();
        if (Box2DGame.multiplayer && holder != null && holder.timestamp != seed) {
            seed = holder.timestamp;
            random = new Random(seed);
        }
        return random.nextInt(Integer.MAX_VALUE);
    }
}
