/*
 * Pixel writer that combines each incoming channel value with the bitmap's pixel at the same x, y
 * and stores the result in pixels, a row-major array indexed y*width+x (width 100, x 5, y 2 gives
 * index 205). The alpha argument is unused: mode 0 keeps the bitmap pixel's alpha, and mode 1 and
 * the default write 255.
 */
package app.dialog;

import android.graphics.Bitmap;
import android.graphics.Color;

public final class BrightnessPixelOp implements EventViewModel.PixelWriter {
    public final int mode;
    public final Bitmap bitmap;
    public final int[] pixels;
    public final int width;

    public BrightnessPixelOp(Bitmap bitmap, int[] pixels, int width, int mode) {
        this.mode = mode;
        this.bitmap = bitmap;
        this.pixels = pixels;
        this.width = width;
    }

    @Override
    public final void applyPixel(int x, int y, int alpha, int red, int green, int blue) {
        switch (this.mode) {
            case 0: {
                // 保留原像素的透明度
                Bitmap bitmap = this.bitmap;
                this.pixels[(this.width * y) + x] = Color.argb(Color.alpha(bitmap.getPixel(x, y)), red, green, blue);
                return;
            }
            // Output alpha is fixed at 255 here, so any transparency in the source is dropped.
            case 1: {
                Bitmap bitmap = this.bitmap;
                // Per channel this is 255*orig/new, truncated and capped at 255: orig 100 and new 200 give 127.
                this.pixels[(this.width * y) + x] = Color.argb(255, Math.min(255, (int) (255.0f / ((float) red / Color.red(bitmap.getPixel(x, y))))), Math.min(255, (int) (255.0f / ((float) green / Color.green(bitmap.getPixel(x, y))))), Math.min(255, (int) (255.0f / ((float) blue / Color.blue(bitmap.getPixel(x, y))))));
                return;
            }
            default: {
                // 与原像素相加，超过255取255
                int pixel = this.bitmap.getPixel(x, y);
                int newRed = red + Color.red(pixel);
                int newGreen = green + Color.green(pixel);
                int newBlue = blue + Color.blue(pixel);
                // Example: incoming red 200 plus original 100 is 300, written as 255, while 100
                // plus 50 stays 150.
                this.pixels[(this.width * y) + x] = Color.argb(255, newRed > 255 ? 255 : newRed, newGreen > 255 ? 255 : newGreen, newBlue > 255 ? 255 : newBlue);
                return;
            }
        }
    }
}
