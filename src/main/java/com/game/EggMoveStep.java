package com.game;

import com.albezo.box2d.eggtossing.MoveState;

import org.cocos2d.types.CGPoint;

/**
 * One toss another player reported: from where to where, the baskets' states, whether it was
 * caught and the player's count before it.
 */
public final class EggMoveStep {
    public CGPoint startPoint;
    public CGPoint endPoint;
    public MoveState startState;
    public MoveState endState;
    public boolean active;
    public int step;
}
