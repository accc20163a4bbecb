/*
 * run does the decoding, scaling and sharpen on this worker thread, then posts to context's UI
 * thread, where only the view changes happen. Any exception or OutOfMemoryError leaves the result
 * null, so the dialog still closes and nothing is shown.
 */
package aa.cc.lee;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import app.dialog.UiHelper;

/**
 * Raises the clarity of the picture at activity.imagePath off the main thread: scales it up to
 * twice the size (at most 2048 px a side) with filtering, then sharpens it with a 3x3 unsharp
 * kernel. The result is shown in activity.imageview1; the loading dialog is closed either way.
 */
public class ClarityTask extends Thread {
    public final PictureClarityActivity activity;
    public final Activity context;

    public ClarityTask(PictureClarityActivity activity, Activity context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public void run() {
        Bitmap result = null;
        try {
            Bitmap source = BitmapFactory.decodeFile(activity.imagePath);
            if (source != null) {
                // For example, 500x400 gives min(2, 4.096) = 2, hence 1000x800, while 3000x2000
                // gives 2048/3000 ≈ 0.683, hence 2048x1365. Pictures over 2048 px on a side are
                // reduced, not enlarged.
                float scale = Math.min(2f, 2048f / Math.max(source.getWidth(), source.getHeight()));
                int w = Math.max(1, Math.round(source.getWidth() * scale));
                int h = Math.max(1, Math.round(source.getHeight() * scale));
                result = sharpen(Bitmap.createScaledBitmap(source, w, h, true));
            }
        } catch (Exception | OutOfMemoryError ignored) {
        }
        final Bitmap shown = result;
        // Views may be changed only on the main thread, hence the post. The dismissal runs whether
        // or not decoding worked.
        context.runOnUiThread(() -> {
            UiHelper.loadingDialog.dismiss();
            if (shown != null) {
                TransitionManager.beginDelayedTransition(activity.root, new AutoTransition());
                activity.card1.setVisibility(View.VISIBLE);
                activity.imageview1.setImageBitmap(shown);
            }
        });
    }

    /** Kernel 0,-1,0 / -1,5,-1 / 0,-1,0 on each colour channel; the border pixels stay. */
    public static Bitmap sharpen(Bitmap bitmap) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] in = new int[w * h];
        bitmap.getPixels(in, 0, w, 0, 0, w, h);
        // Reads come from in and writes go to out, so each pixel is sharpened from unsharpened
        // neighbours. The clone keeps the one-pixel border as it was, and a picture under 3 px on
        // either side comes back unchanged.
        int[] out = in.clone();
        for (int y = 1; y < h - 1; y++) {
            for (int x = 1; x < w - 1; x++) {
                int i = y * w + x;
                int c = in[i], l = in[i - 1], r = in[i + 1], u = in[i - w], d = in[i + w];
                int red = channel(c, l, r, u, d, 16);
                int green = channel(c, l, r, u, d, 8);
                int blue = channel(c, l, r, u, d, 0);
                // Alpha is copied from the centre pixel; only the colour channels are sharpened.
                out[i] = (c & 0xFF000000) | (red << 16) | (green << 8) | blue;
            }
        }
        Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        result.setPixels(out, 0, w, 0, 0, w, h);
        return result;
    }

    private static int channel(int c, int l, int r, int u, int d, int shift) {
        int v = 5 * ((c >> shift) & 0xFF) - ((l >> shift) & 0xFF) - ((r >> shift) & 0xFF)
                - ((u >> shift) & 0xFF) - ((d >> shift) & 0xFF);
        // For example, a centre of 100 with four neighbours of 90 gives 500 - 360 = 140. A centre
        // of 250 with dark neighbours exceeds 255 and is clamped to 255, and negative sums become
        // 0.
        return Math.max(0, Math.min(255, v));
    }
}
