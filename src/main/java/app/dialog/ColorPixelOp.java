/*
 * Pixel writer that computes each output only from the incoming channels, with no source bitmap,
 * and stores it in pixels at index y*width+x.
 */
package app.dialog;

import android.graphics.Color;

public final class ColorPixelOp implements EventViewModel.PixelWriter {
    public final int mode;
    public final int[] pixels;
    public final int width;

    public ColorPixelOp(int[] pixels, int width, int mode) {
        this.mode = mode;
        this.pixels = pixels;
        this.width = width;
    }

    @Override
    public final void applyPixel(int x, int y, int alpha, int red, int green, int blue) {
        switch (this.mode) {
            case 0:
                // 灰度
                this.pixels[(this.width * y) + x] = Color.argb(alpha, (red + green + blue) / 3, (red + green + blue) / 3, (blue + (red + green)) / 3);
                return;
            case 1:
                this.pixels[(this.width * y) + x] = Color.argb(red, red, green, blue);
                return;
            default:
                // 反色
                this.pixels[(this.width * y) + x] = Color.argb(alpha, 255 - red, 255 - green, 255 - blue);
                return;
        }
    }
}
