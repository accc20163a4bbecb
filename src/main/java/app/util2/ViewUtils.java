/*
 * View and bitmap helpers: a quarter-size snapshot of a view, dp-to-pixel conversion using the
 * system display density, and rendering a drawable resource into a bitmap.
 */
package app.util2;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.View;

public class ViewUtils {
    public static Bitmap captureView(View view, Bitmap.Config config) {
        if (!view.isDrawingCacheEnabled()) {
            view.setDrawingCacheEnabled(true);
        }

        float width = view.getWidth();
        float height = view.getHeight();

        if (width == 0 || height == 0) {
            // A view that has not been laid out has zero size and yields null.
            return null;
        }

        // drawn at a quarter of the view's size
        Bitmap bitmap = Bitmap.createBitmap((int) width / 4, (int) height / 4, config);
        // The background is filled first, so areas the view leaves transparent show black in night
        // mode and white otherwise.
        bitmap.eraseColor(SettingsPrefs.isNightMode() ? Color.BLACK : Color.WHITE);
        Canvas canvas = new Canvas(bitmap);


        int saveCount = canvas.save();
        // The scroll offsets are divided by 4, using integer division, before the 0.25 scale is
        // applied. This keeps the scrolled content aligned with the reduced bitmap.
        canvas.translate(-view.getScrollX() / 4, -view.getScrollY() / 4);
        canvas.scale(0.25f, 0.25f);

        view.draw(canvas);

        canvas.restoreToCount(saveCount);

        Paint paint = new Paint();
        paint.setColor(Color.TRANSPARENT);
        float f = height;
        canvas.drawRect(0.0f, 0.0f, 1.0f, f, paint);
        canvas.drawRect(width - 1.0f, 0.0f, width, f, paint);
        float f2 = width;
        canvas.drawRect(0.0f, 0.0f, f2, 1.0f, paint);
        canvas.drawRect(0.0f, height - 1.0f, f2, f, paint);
        canvas.setBitmap(null);
        return bitmap;
    }

    public static int dpToPx(float f) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 32 dp at density 1.5 gives 48,
        // while 10 dp at 1.33 gives 13.8 and so 13.
        return (int) ((f * Resources.getSystem().getDisplayMetrics().density) + 0.5f);
    }

    public static Bitmap getDrawableBitmap(Context context, int i) {
        Drawable drawable = androidx.core.content.ContextCompat.getDrawable(context, i);
        Bitmap createBitmap;
        Canvas canvas;
        // The bitmap takes the drawable's intrinsic size and uses ARGB_8888, so the drawable's
        // transparent areas are kept.
        createBitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        canvas = new Canvas(createBitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return createBitmap;
    }
}
