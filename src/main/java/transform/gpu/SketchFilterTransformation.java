package transform.gpu;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;
import android.util.Log;

import filters.GPUFilter;
import filters.SketchFilter;

import render.FilterSetter;
import render.ImageReleaser;
import render.PixelBuffer;

import jp.co.cyberagent.android.gpuimage.util.Rotation;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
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

    public final GPUFilter filter;

    static {
        // The result is not used.
        "jp.wasabeef.glide.transformations.gpu.GPUFilterTransformation.1".getBytes(Key.CHARSET);
    }

    public SketchFilterTransformation() {
        super();
        filter = new SketchFilter();
    }

    @Override
    public void updateDiskCacheKey(MessageDigest digest) {
        // Cached results are keyed by this string, so changing it makes earlier cached outputs
        // unreachable.
        digest.update("jp.wasabeef.glide.transformations.gpu.SketchFilterTransformation.1".getBytes(Key.CHARSET));
    }

    @Override
    public Bitmap transform(Context context, BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        GPUImage image = new GPUImage(context);
        image.currentBitmap = toTransform;
        image.renderer.setImageBitmap(toTransform, false);
        image.requestRender();
        GPUFilter imageFilter = image.filter = filter;
        GPUImageRenderer imageRenderer = image.renderer;
        // The filter is applied on the renderer's next draw, not immediately.
        imageRenderer.runOnDraw(new FilterSetter(imageRenderer, imageFilter));
        image.requestRender();
        Bitmap source = image.currentBitmap;
        // Release the filter from an attached view before drawing off-screen.
        if (image.glSurfaceView != null || image.glTextureView != null) {
            image.renderer.deleteImage();
            image.renderer.runOnDraw(new ImageReleaser(image));
            // wait() requires holding the filter's monitor. The thread blocks until notified on
            // the filter, and an interrupt is only printed.
            synchronized (image.filter) {
                image.requestRender();
                try {
                    image.filter.wait();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
        GPUImageRenderer renderer = new GPUImageRenderer(image.filter);
        Rotation rotation = Rotation.NORMAL;
        GPUImageRenderer ownRenderer = image.renderer;
        boolean flipHorizontal = ownRenderer.flipHorizontal;
        boolean flipVertical = ownRenderer.flipVertical;
        renderer.flipHorizontal = flipHorizontal;
        renderer.flipVertical = flipVertical;
        renderer.rotation = rotation;
        renderer.adjustImageScaling();
        renderer.scaleType = image.scaleType;
        // Render into an off-screen pixel buffer of the source size.
        PixelBuffer buffer = new PixelBuffer(source.getWidth(), source.getHeight());
        buffer.renderer = renderer;
        // Surface callbacks run only on the thread named as the buffer's owner. On any other
        // thread the renderer is never sized.
        if (!Thread.currentThread().getName().equals(buffer.mThreadOwner)) {
            Log.e("PixelBuffer", "setRenderer: This thread does not own the OpenGL context.");
        } else {
            buffer.renderer.onSurfaceCreated(buffer.gl10, buffer.eglConfig);
            buffer.renderer.onSurfaceChanged(buffer.gl10, buffer.width, buffer.height);
        }
        renderer.setImageBitmap(source, false);
        GLSurfaceView.Renderer bufferRenderer = buffer.renderer;
        Bitmap bitmap = null;
        if (bufferRenderer == null) {
            Log.e("PixelBuffer", "getBitmap: Renderer was not set.");
        } else if (!Thread.currentThread().getName().equals(buffer.mThreadOwner)) {
            Log.e("PixelBuffer", "getBitmap: This thread does not own the OpenGL context.");
        } else {
            buffer.renderer.onDrawFrame(buffer.gl10);
            buffer.renderer.onDrawFrame(buffer.gl10);
            GPUImageNativeLibrary.adjustBitmap(buffer.bitmap = Bitmap.createBitmap(buffer.width, buffer.height, Bitmap.Config.ARGB_8888));
            bitmap = buffer.bitmap;
        }
        image.filter.destroy();
        renderer.deleteImage();
        // Tear down the off-screen EGL context.
        buffer.renderer.onDrawFrame(buffer.gl10);
        buffer.renderer.onDrawFrame(buffer.gl10);
        EGL10 egl = buffer.egl10;
        EGLDisplay display = buffer.eglDisplay;
        EGLSurface noSurface = EGL10.EGL_NO_SURFACE;
        // The context is released from this thread before its surface and context are destroyed.
        egl.eglMakeCurrent(display, noSurface, noSurface, EGL10.EGL_NO_CONTEXT);
        buffer.egl10.eglDestroySurface(buffer.eglDisplay, buffer.eglSurface);
        buffer.egl10.eglDestroyContext(buffer.eglDisplay, buffer.eglContext);
        buffer.egl10.eglTerminate(buffer.eglDisplay);
        // Restore the filter and image on the image's own renderer.
        GPUImageRenderer restoreRenderer = image.renderer;
        GPUFilter restoreFilter = image.filter;
        restoreRenderer.runOnDraw(new FilterSetter(restoreRenderer, restoreFilter));
        Bitmap current = image.currentBitmap;
        if (current != null) {
            image.renderer.setImageBitmap(current, false);
        }
        image.requestRender();
        return bitmap;
    }

    @Override
    public boolean equals(Object o) {
        // Instances carry no parameters, so any two compare equal.
        return o instanceof SketchFilterTransformation;
    }

    @Override
    public int hashCode() {
        // The constant keeps equal instances hashing equal.
        return -1790215191;
    }

    @Override
    public String toString() {
        return "SketchFilterTransformation()";
    }
}
