// Stand-in for the cocos2d engine: fades a CCSprite from 255 to 0.
package org.cocos2d.actions.interval;

public class CCFadeOut extends CCFadeTo {
    protected CCFadeOut(float duration) {
        super(duration, 255, 0);
    }

    public static CCFadeOut action(float duration) {
        return new CCFadeOut(duration);
    }
}
