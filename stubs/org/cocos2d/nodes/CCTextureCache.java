// Stand-in for the cocos2d engine: textures by asset path, sized from the PNG or JPEG header.
package org.cocos2d.nodes;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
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
        int[] size = null;
        try (InputStream in = CCDirector.theApp.getAssets().open(path)) {
            size = imageSize(new DataInputStream(new BufferedInputStream(in)));
        } catch (IOException e) {
            ccMacros.CCLOG("cannot read image " + path, e);
        }
        if (size == null) {
            ccMacros.CCLOG("no size for image " + path + ", using 1x1", null);
            size = new int[] {1, 1};
        }
        t = new CCTexture2D(path, size[0], size[1]);
        textures.put(path, t);
        return t;
    }

    // PNG: width and height follow the signature and the IHDR chunk header. JPEG: read from the first SOF segment.
    private static int[] imageSize(DataInputStream in) throws IOException {
        int b0 = in.readUnsignedByte(), b1 = in.readUnsignedByte();
        if (b0 == 0x89 && b1 == 'P') {
            skip(in, 14);
            return new int[] {in.readInt(), in.readInt()};
        }
        if (b0 != 0xFF || b1 != 0xD8) {
            return null;
        }
        while (true) {
            if (in.readUnsignedByte() != 0xFF) {
                continue;
            }
            int marker = in.readUnsignedByte();
            while (marker == 0xFF) {
                marker = in.readUnsignedByte();
            }
            if (marker == 0x01 || marker == 0xD8 || (marker >= 0xD0 && marker <= 0xD7)) {
                continue; // no length field
            }
            int length = in.readUnsignedShort();
            if (marker >= 0xC0 && marker <= 0xCF && marker != 0xC4 && marker != 0xC8 && marker != 0xCC) {
                in.readUnsignedByte();
                int h = in.readUnsignedShort();
                return new int[] {in.readUnsignedShort(), h};
            }
            skip(in, length - 2);
        }
    }

    private static void skip(DataInputStream in, int n) throws IOException {
        while (n > 0) {
            int k = in.skipBytes(n);
            if (k <= 0) {
                in.readByte();
                k = 1;
            }
            n -= k;
        }
    }
}
