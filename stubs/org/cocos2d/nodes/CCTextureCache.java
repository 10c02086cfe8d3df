// Stand-in for cocos2d: textures sized from PNG headers.
package org.cocos2d.nodes;

import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.HashMap;
import org.cocos2d.config.ccMacros;

public class CCTextureCache {
	private static CCTextureCache shared = new CCTextureCache();
	private final HashMap<String, CCTexture2D> textures = new HashMap<>();

	public static CCTextureCache sharedTextureCache() {
		return shared;
	}

	public static void purgeSharedTextureCache() {
		shared = new CCTextureCache();
	}

	public CCTexture2D addImage(String path) {
		CCTexture2D t = textures.get(path);
		if (t == null) {
			try (InputStream in = CCDirector.theApp.getAssets().open(path)) {
				ByteBuffer header = ByteBuffer.wrap(in.readNBytes(24));
				textures.put(path, t = new CCTexture2D(path, header.getInt(16), header.getInt(20)));
			} catch (Exception e) {
				ccMacros.CCLOG("cannot read " + path, e);
				t = new CCTexture2D(path, 1, 1);
			}
		}
		return t;
	}
}
