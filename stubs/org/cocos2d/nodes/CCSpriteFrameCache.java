// Stand-in for cocos2d: sprite frames by name, read from the plists in the assets, one "name x y w h" line a frame.
package org.cocos2d.nodes;

import java.io.InputStream;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.cocos2d.config.ccMacros;
import org.cocos2d.types.CGRect;

public class CCSpriteFrameCache {
	private static final Pattern FRAME = Pattern.compile("(\\S+) (\\d+) (\\d+) (\\d+) (\\d+)");
	private static CCSpriteFrameCache shared;
	private final HashMap<String, CCSpriteFrame> frames = new HashMap<>();

	public static CCSpriteFrameCache sharedSpriteFrameCache() {
		if (shared == null) {
			shared = new CCSpriteFrameCache();
		}
		return shared;
	}

	public static void purgeSharedSpriteFrameCache() {
		shared = null;
	}

	public void addSpriteFrames(String plist) {
		Matcher m;
		try (InputStream in = CCDirector.theApp.getAssets().open(plist)) {
			m = FRAME.matcher(new String(in.readAllBytes(), "UTF-8"));
		} catch (Exception e) {
			ccMacros.CCLOG("cannot read plist " + plist, e);
			return;
		}
		CCTexture2D texture = CCTextureCache.sharedTextureCache().addImage(plist.replaceFirst("\\.plist$", ".png"));
		while (m.find()) {
			frames.put(m.group(1), new CCSpriteFrame(texture, CGRect.make(Float.parseFloat(m.group(2)), Float.parseFloat(m.group(3)),
					Float.parseFloat(m.group(4)), Float.parseFloat(m.group(5))), m.group(1)));
		}
	}

	public CCSpriteFrame getSpriteFrame(String name) {
		CCSpriteFrame f = frames.get(name);
		if (f == null) {
			ccMacros.CCLOG("missing sprite frame " + name, null);
		}
		return f;
	}

	public void removeSpriteFramesFromFile(String plist) {
		frames.values().removeIf(f -> f.texture.path.equals(plist.replaceFirst("\\.plist$", ".png")));
	}
}
