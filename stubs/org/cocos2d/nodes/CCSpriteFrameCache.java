// Stand-in for the cocos2d engine: sprite frames by name, read from the plists in the assets.
package org.cocos2d.nodes;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.cocos2d.config.ccMacros;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;

public class CCSpriteFrameCache {
    private static final Pattern ENTRY = Pattern.compile("<key>([^<]+)</key>\\s*<dict>(.*?)</dict>", Pattern.DOTALL);
    private static final Pattern FRAME = Pattern.compile("<key>(?:frame|textureRect)</key>\\s*<string>([^<]*)</string>");
    private static final Pattern TEXTURE = Pattern.compile("<key>textureFileName</key>\\s*<string>([^<]*)</string>");
    private static final Pattern NUMBER = Pattern.compile("-?\\d+(?:\\.\\d+)?");

    private static CCSpriteFrameCache shared;
    private final HashMap<String, CCSpriteFrame> frames = new HashMap<>();
    private final HashMap<String, List<String>> namesByPlist = new HashMap<>();

    public static CCSpriteFrameCache sharedSpriteFrameCache() {
        if (shared == null) {
            shared = new CCSpriteFrameCache();
        }
        return shared;
    }

    public static void purgeSharedSpriteFrameCache() {
        shared = null;
    }

    // Texture: the metadata textureFileName beside the plist, else the plist path with .png.
    public void addSpriteFrames(String plist) {
        String xml;
        try (InputStream in = CCDirector.theApp.getAssets().open(plist)) {
            xml = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            ccMacros.CCLOG("cannot read plist " + plist, e);
            return;
        }
        Matcher tex = TEXTURE.matcher(xml);
        String texturePath = tex.find() ? plist.substring(0, plist.lastIndexOf('/') + 1) + tex.group(1).trim()
                : plist.replaceFirst("\\.plist$", "") + ".png";
        CCTexture2D texture = CCTextureCache.sharedTextureCache().addImage(texturePath);
        int start = xml.indexOf("<key>frames</key>"), end = xml.indexOf("<key>metadata</key>");
        if (start < 0 || xml.indexOf("<dict>", start) < 0) {
            ccMacros.CCLOG("no frames in " + plist, null);
            return;
        }
        start = xml.indexOf("<dict>", start) + "<dict>".length();
        Matcher m = ENTRY.matcher(xml.substring(start, end > start ? end : xml.length()));
        List<String> names = new ArrayList<>();
        while (m.find()) {
            Matcher f = FRAME.matcher(m.group(2));
            if (f.find()) {
                float[] r = numbers(f.group(1), 4);
                addSpriteFrame(CCSpriteFrame.frame(texture, CGRect.make(r[0], r[1], r[2], r[3]), CGPoint.zero()), m.group(1).trim());
                names.add(m.group(1).trim());
            }
        }
        namesByPlist.put(plist, names);
    }

    private static float[] numbers(String text, int count) {
        float[] out = new float[count];
        Matcher m = NUMBER.matcher(text);
        for (int i = 0; i < count && m.find(); i++) {
            out[i] = Float.parseFloat(m.group());
        }
        return out;
    }

    public CCSpriteFrame getSpriteFrame(String name) {
        CCSpriteFrame f = frames.get(name);
        if (f == null) {
            ccMacros.CCLOG("missing sprite frame " + name, null);
        }
        return f;
    }

    public void addSpriteFrame(CCSpriteFrame frame, String name) {
        if (frame.name == null) {
            frame.name = name;
        }
        frames.put(name, frame);
    }

    public void removeSpriteFramesFromFile(String plist) {
        List<String> names = namesByPlist.remove(plist);
        if (names != null) {
            for (String n : names) {
                frames.remove(n);
            }
        }
    }

}
