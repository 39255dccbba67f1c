// Stand-in for the cocos2d-android engine class CCLabel: keeps text, font and colour; the content
// size is estimated (0.6 * fontSize per character wide, fontSize high). Draws nothing.
package org.cocos2d.nodes;

import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;

public class CCLabel extends CCNode {
    private volatile String text;
    private final String fontName;
    private final float fontSize;
    private volatile ccColor3B color = new ccColor3B(255, 255, 255);

    protected CCLabel(String text, String fontName, float fontSize) {
        this.fontName = fontName;
        this.fontSize = fontSize;
        setAnchorPoint(CGPoint.ccp(0.5f, 0.5f));
        setString(text);
    }

    public static CCLabel makeLabel(String text, String fontName, float fontSize) {
        return new CCLabel(text, fontName, fontSize);
    }

    public void setString(String s) {
        text = s;
        setContentSize(CGSize.make(fontSize * 0.6f * (s == null ? 0 : s.length()), fontSize));
    }

    public String getString() {
        return text;
    }

    public void setColor(ccColor3B c) {
        color = c;
    }
}
