// Stand-in for cocos2d: sprite frames from "name x y w h" plist lines.
package org.cocos2d.nodes;

import java.util.HashMap;
import java.util.Scanner;
import org.cocos2d.config.ccMacros;
import org.cocos2d.types.CGRect;

public class CCSpriteFrameCache {
	private static CCSpriteFrameCache shared = new CCSpriteFrameCache();
	private final HashMap<String, CCSpriteFrame> frames = new HashMap<>();

	public static CCSpriteFrameCache sharedSpriteFrameCache() {
		return shared;
	}

	public static void purgeSharedSpriteFrameCache() {
		shared = new CCSpriteFrameCache();
	}

	/**
	 * Reads plain name-and-rectangle lines, not the XML property list that cocos2d parses.
	 */
	public void addSpriteFrames(String plist) {
		try (Scanner in = new Scanner(CCDirector.theApp.getAssets().open(plist))) {
			while (in.hasNext()) {
				String name = in.next();
				frames.put(name, new CCSpriteFrame(plist, CGRect.make(in.nextInt(), in.nextInt(), in.nextInt(), in.nextInt()), name));
			}
		} catch (Exception e) {
			ccMacros.CCLOG("cannot read " + plist, e);
		}
	}

	public CCSpriteFrame getSpriteFrame(String name) {
		CCSpriteFrame f = frames.get(name);
		if (f == null) {
			ccMacros.CCLOG("missing frame " + name, null);
		}
		return f;
	}

	public void removeSpriteFramesFromFile(String plist) {
		frames.values().removeIf(f -> f.file.equals(plist));
	}
}
