/*
 * Turns two pictures into one gray picture with alpha, computed pixel by pixel on a worker thread:
 * laid over white it looks like activity.firstBitmap, and over black like activity.secondBitmap.
 * Both bitmaps must be set before start(), and the result goes to BitmapSaveRunnable on the UI
 * thread.
 */
package app.listeners;

import aa.cc.lee.PictureHideActivity;

import android.graphics.Bitmap;
import android.graphics.Color;

/**
 * Merges the two chosen pictures into one hidden ("phantom") picture: shown on white it looks
 * like the first, shown on black like the second. Runs on its own thread, then hands the result
 * to BitmapSaveRunnable on the UI thread.
 */
public final class PictureHideController extends Thread {

    public final PictureHideActivity activity;

    public PictureHideController(PictureHideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Bitmap white = activity.firstBitmap;
        int width = white.getWidth();
        int height = white.getHeight();
        // Scaled with filtering to the first picture's size, so both pictures are read at the same
        // x and y.
        Bitmap black = Bitmap.createScaledBitmap(activity.secondBitmap, width, height, true);
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // The white picture is lightened to 128-255, the black one darkened to 0-127.
                int light = gray(white.getPixel(x, y)) / 2 + 128;
                int dark = gray(black.getPixel(x, y)) / 2;
                // Over white the pixel shows light, over black it shows dark.
                int alpha = 255 - (light - dark);
                // Example: light 200 and dark 50 give alpha 105 and value 50*255/105 = 121. Over
                // black that shows 121*105/255 ≈ 50, and over white that plus 150 ≈ 200. Alpha is
                // 0 only for light 255 and dark 0, where value makes no difference.
                int value = alpha == 0 ? 0 : Math.min(255, dark * 255 / alpha);
                result.setPixel(x, y, Color.argb(alpha, value, value, value));
            }
        }
        activity.runOnUiThread(new BitmapSaveRunnable(this, result, 0));
    }

    private static int gray(int color) {
        return (Color.red(color) * 299 + Color.green(color) * 587 + Color.blue(color) * 114) / 1000;
    }
}
