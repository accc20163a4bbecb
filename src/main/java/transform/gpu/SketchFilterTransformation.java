/*
 * Glide bitmap transformation that draws each input through a GPUImage sketch filter. One filter
 * is made per transformation and reused on every transform call, while a fresh GPUImage is built
 * for each call. The cache key, equals and hashCode read no instance state, so Glide's caches
 * treat all instances as the same transformation.
 */
package transform.gpu;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;
import android.util.Log;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSketchFilter;

import jp.wasabeef.glide.transformations.BitmapTransformation;
import java.security.MessageDigest;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageNativeLibrary;
import jp.co.cyberagent.android.gpuimage.GPUImageRenderer;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
public class SketchFilterTransformation extends BitmapTransformation {

    public final GPUImageFilter filter;

    static {
        // The result is not used.
        "jp.wasabeef.glide.transformations.gpu.GPUFilterTransformation.1".getBytes(Key.CHARSET);
    }

    public SketchFilterTransformation() {
        super();
        filter = new GPUImageSketchFilter();
    }

    @Override
    public void updateDiskCacheKey(MessageDigest digest) {
        // The key is a fixed string, so every instance writes the same digest; this agrees with
        // equals and hashCode, which also treat all instances as one.
        digest.update("jp.wasabeef.glide.transformations.gpu.SketchFilterTransformation.1".getBytes(Key.CHARSET));
    }

    @Override
    public Bitmap transform(Context context, BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        GPUImage image = new GPUImage(context);
        image.setImage(toTransform);
        // The filter is applied off-screen, at the source size.
        image.setFilter(filter);
        // The pool is never drawn from, and outWidth and outHeight are not read; the result bitmap
        // comes straight from GPUImage.
        return image.getBitmapWithFilterApplied();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof SketchFilterTransformation;
    }

    @Override
    public int hashCode() {
        return -1790215191;
    }

    @Override
    public String toString() {
        return "SketchFilterTransformation()";
    }
}
