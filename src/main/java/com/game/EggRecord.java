package com.game;

import java.util.ArrayList;

import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCSprite;

/**
 * Another player's egg. A new record is an active player whose egg rests on the first basket.
 */
public final class EggRecord {
    public String peerId;
    public String senderName;
    public CCSprite eggSprite;
    public CCLabel nameLabel;
    public final ArrayList moves = new ArrayList();
    public int basketIndex;
    public boolean falling;
    public boolean resting = true;
    public boolean landed;
    public boolean releasing;
    public boolean active = true;
    public float lastY;
}
