// Stand-in for the cocos2d engine: fades a CCSprite from 0 to 255.
package org.cocos2d.actions.interval;

public class CCFadeIn extends CCFadeTo {
    protected CCFadeIn(float duration) {
        super(duration, 0, 255);
    }

    public static CCFadeIn action(float duration) {
        return new CCFadeIn(duration);
    }
}
