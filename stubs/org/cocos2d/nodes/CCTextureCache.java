// Stand-in for the cocos2d engine: textures by asset path, sized from the PNG header.
package org.cocos2d.nodes;

import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.HashMap;
import org.cocos2d.config.ccMacros;

public class CCTextureCache {
    private static CCTextureCache shared;
    private final HashMap<String, CCTexture2D> textures = new HashMap<>();

    public static CCTextureCache sharedTextureCache() {
        if (shared == null) {
            shared = new CCTextureCache();
        }
        return shared;
    }

    public static void purgeSharedTextureCache() {
        shared = null;
    }

    // A missing or unreadable image logs and gives a 1x1 texture; without an activity it is not cached.
    public CCTexture2D addImage(String path) {
        CCTexture2D t = textures.get(path);
        if (t != null) {
            return t;
        }
        if (CCDirector.theApp == null) {
            ccMacros.CCLOG("no activity yet to load " + path, null);
            return new CCTexture2D(path, 1, 1);
        }
        // Width and height follow the PNG signature and the IHDR chunk header.
        int[] size = {1, 1};
        try (InputStream in = CCDirector.theApp.getAssets().open(path)) {
            ByteBuffer header = ByteBuffer.wrap(in.readNBytes(24));
            size = new int[] {header.getInt(16), header.getInt(20)};
        } catch (Exception e) {
            ccMacros.CCLOG("cannot read the size of image " + path + ", using 1x1", e);
        }
        t = new CCTexture2D(path, size[0], size[1]);
        textures.put(path, t);
        return t;
    }
}
