/*
 * Shrinks a bitmap to a quarter of its width and height, then blurs it with RenderScript's
 * intrinsic Gaussian blur and returns that blurred, smaller bitmap.
 */
package app.util2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

/**
 * 利用Android原生高斯模糊实现
 *
 */
public class BlurHelper {

    /**
     * 对指定Bitmap进行缩放，并进行高斯模糊
     *
     * @return 返回模糊化后的Bitmap
     */
    public static Bitmap blurBitmap(Context context, Bitmap origin, float radius) {
        if (origin == null) {
            return null;
        }
        final RenderScript rs = RenderScript.create(context);
//        缩放图片
        float scaleSize = 4;
        // Sizes are truncated, e.g. 1001x1919 becomes 250x479, and the scale factors are then
        // taken from those truncated sizes so the matrix targets them.
        int width = (int) (origin.getWidth() / scaleSize);
        int height = (int) (origin.getHeight() / scaleSize);
        float scaleX = (float) width / origin.getWidth();
        float scaleY = (float) height / origin.getHeight();
        if (scaleX != 1 || scaleY != 1) {
            Matrix matrix = new Matrix();
            matrix.postScale(scaleX, scaleY);
            origin = Bitmap.createBitmap(origin, 0, 0, origin.getWidth(), origin.getHeight(), matrix, true);
        }
//        高斯模糊
        final Allocation input = Allocation.createFromBitmap(rs, origin, Allocation.MipmapControl.MIPMAP_FULL, Allocation.USAGE_SHARED);
        final Allocation output = Allocation.createTyped(rs, input.getType());
        final ScriptIntrinsicBlur script = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
        script.setInput(input);
        // ScriptIntrinsicBlur accepts radii above 0 up to 25; values outside that range make
        // setRadius throw.
        script.setRadius(radius);
        script.forEach(output);
        output.copyTo(origin);
        rs.destroy();
        return origin;
    }

}
