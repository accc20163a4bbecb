// Stand-in for GlidePalette (com.github.florent37.glidepalette.GlidePalette), not served.
package com.github.florent37.glidepalette;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/** A Glide request listener that works out the palette of the loaded picture. */
public class GlidePalette<TranscodeType> extends BitmapPalette implements RequestListener<TranscodeType> {
    protected GlidePalette() {
    }

    public static GlidePalette<Drawable> with(String url) {
        GlidePalette<Drawable> glidePalette = new GlidePalette<>();
        glidePalette.url = url;
        return glidePalette;
    }

    @Override
    public GlidePalette<TranscodeType> intoCallBack(CallBack callBack) {
        super.intoCallBack(callBack);
        return this;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<TranscodeType> target, boolean isFirstResource) {
        return false;
    }

    @Override
    public boolean onResourceReady(TranscodeType resource, Object model, Target<TranscodeType> target,
                                   DataSource dataSource, boolean isFirstResource) {
        Bitmap bitmap = null;
        if (resource instanceof Bitmap) {
            bitmap = (Bitmap) resource;
        } else if (resource instanceof BitmapDrawable) {
            bitmap = ((BitmapDrawable) resource).getBitmap();
        } else if (resource instanceof Drawable) {
            Drawable drawable = (Drawable) resource;
            int w = Math.max(1, drawable.getIntrinsicWidth());
            int h = Math.max(1, drawable.getIntrinsicHeight());
            bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            Drawable copy = drawable.getConstantState() != null ? drawable.getConstantState().newDrawable() : drawable;
            copy.setBounds(0, 0, w, h);
            copy.draw(new Canvas(bitmap));
        }
        if (bitmap != null) {
            start(bitmap);
        }
        return false;
    }
}
