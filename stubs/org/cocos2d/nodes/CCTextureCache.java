// Stand-in for cocos2d: textures sized from PNG headers.
package org.cocos2d.nodes;

import java.io.InputStream;
import java.nio.ByteBuffer;
import org.cocos2d.config.ccMacros;

public class CCTextureCache {
	private static final CCTextureCache shared = new CCTextureCache();

	public static CCTextureCache sharedTextureCache() {
		return shared;
	}

	/**
	 * Empty here; cocos2d drops its cached textures.
	 */
	public static void purgeSharedTextureCache() {
	}

	/**
	 * Reads only the image size; no pixels are loaded.
	 */
	public CCTexture2D addImage(String path) {
		try (InputStream in = CCDirector.theApp.getAssets().open(path)) {
			ByteBuffer header = ByteBuffer.wrap(in.readNBytes(24));
			return new CCTexture2D(header.getInt(16), header.getInt(20));
		} catch (Exception e) {
			ccMacros.CCLOG("cannot read " + path, e);
			return new CCTexture2D(1, 1);
		}
	}
}
