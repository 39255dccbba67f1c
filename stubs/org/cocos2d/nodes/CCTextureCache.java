// Stand-in for the cocos2d-android engine class CCTextureCache: maps an assets file name to a
// texture that only knows its file name and pixel size (bounds are decoded, pixels are not).
package org.cocos2d.nodes;

import android.app.Activity;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ConcurrentHashMap;

import org.cocos2d.opengl.CCTexture2D;

public class CCTextureCache {
    private static final CCTextureCache INSTANCE = new CCTextureCache();

    private final ConcurrentHashMap<String, CCTexture2D> textures = new ConcurrentHashMap<>();

    public static CCTextureCache sharedTextureCache() {
        return INSTANCE;
    }

    /** Fails with a RuntimeException naming the file if it is not a readable image in assets. */
    public CCTexture2D addImage(String file) {
        CCTexture2D tex = textures.get(file);
        if (tex == null) {
            tex = load(file);
            textures.put(file, tex);
        }
        return tex;
    }

    private static CCTexture2D load(String file) {
        Activity activity = CCDirector.sharedDirector().getActivity();
        if (activity == null) {
            throw new RuntimeException("No activity attached to load texture: " + file);
        }
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        try (InputStream in = activity.getAssets().open(file)) {
            BitmapFactory.decodeStream(in, null, opts);
        } catch (IOException e) {
            throw new RuntimeException("Texture file not found in assets: " + file, e);
        }
        if (opts.outWidth <= 0 || opts.outHeight <= 0) {
            throw new RuntimeException("Texture file is not a readable image: " + file);
        }
        return new CCTexture2D(file, opts.outWidth, opts.outHeight);
    }
}
