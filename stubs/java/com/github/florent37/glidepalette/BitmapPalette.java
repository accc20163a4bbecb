// Stand-in for GlidePalette (com.github.florent37.glidepalette.BitmapPalette), not served.
package com.github.florent37.glidepalette;

import android.graphics.Bitmap;
import android.util.LruCache;

import androidx.palette.graphics.Palette;

import java.util.ArrayList;
import java.util.List;

/** Works out the palette of a loaded picture (kept per URL) and hands it to the callbacks. */
public abstract class BitmapPalette {
    public interface CallBack {
        void onPaletteLoaded(Palette palette);
    }

    private static final LruCache<String, Palette> CACHE = new LruCache<>(40);

    protected String url;
    protected final List<CallBack> callbacks = new ArrayList<>();

    public BitmapPalette intoCallBack(CallBack callBack) {
        if (callBack != null) {
            callbacks.add(callBack);
        }
        return this;
    }

    protected void start(Bitmap bitmap) {
        Palette cached = url != null ? CACHE.get(url) : null;
        if (cached != null) {
            apply(cached);
            return;
        }
        Palette.from(bitmap).generate(palette -> {
            if (palette != null && url != null) {
                CACHE.put(url, palette);
            }
            apply(palette);
        });
    }

    private void apply(Palette palette) {
        for (CallBack callBack : callbacks) {
            callBack.onPaletteLoaded(palette);
        }
    }
}
