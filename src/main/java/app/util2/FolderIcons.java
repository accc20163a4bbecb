/*
 * Draws a home-grid folder tile. It makes a square ARGB bitmap sized from dp, fills it with a
 * light grey rounded square, and paints up to four item icons into a 2 x 2 grid of equal cells.
 * Each icon comes from decodeIcon, or failing that from AppUtils.createAvatarBitmap with the
 * title's first character. An item with neither leaves its cell empty.
 */
package app.util2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.Base64;

import java.util.List;

import app.model.FileItem;

/**
 * Icon of a home-grid folder: a rounded square holding the icons of its first four items in a
 * 2 x 2 grid (an item without a stored icon shows its first letter).
 */
public final class FolderIcons {
    private FolderIcons() {
    }

    public static Bitmap create(Context context, List<FileItem> items, float sizeDp) {
        // Dp to pixels, rounded to the nearest pixel: 48 dp at density 2.0 gives 96 px.
        int size = (int) (sizeDp * context.getResources().getDisplayMetrics().density + 0.5f);
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.parseColor("#E0E0E0"));
        float corner = size / 6f;
        canvas.drawRoundRect(new RectF(0, 0, size, size), corner, corner, paint);

        int gap = size / 12;
        // Three gaps (both edges and the middle) and two cells fill each side. At 96 px the gap is
        // 8 and each cell is 36, so cells start at 8 and 52 and the last one ends at 88, 8 px from
        // the edge.
        int cell = (size - gap * 3) / 2;
        int count = Math.min(4, items.size());
        for (int i = 0; i < count; i++) {
            // Items fill the grid row by row: i % 2 picks the column and i / 2 the row, so indexes
            // 0 and 1 go on top and 2 and 3 below.
            int left = gap + (i % 2) * (cell + gap);
            int top = gap + (i / 2) * (cell + gap);
            Rect dest = new Rect(left, top, left + cell, top + cell);
            FileItem item = items.get(i);
            Bitmap icon = decodeIcon(item.icon);
            if (icon == null && item.title != null && !item.title.isEmpty()) {
                icon = AppUtils.createAvatarBitmap(item.title.substring(0, 1));
            }
            if (icon != null) {
                // A null source rect draws the whole icon, scaled into the cell whatever its own
                // size.
                canvas.drawBitmap(icon, null, dest, paint);
            }
        }
        return bitmap;
    }

    /** A stored icon is a data URI ("data:image/png;base64,..."); anything else gives null. */
    private static Bitmap decodeIcon(String icon) {
        if (icon == null) {
            return null;
        }
        int comma = icon.indexOf(',');
        if (!icon.startsWith("data:") || comma < 0) {
            return null;
        }
        try {
            // Malformed Base64 throws IllegalArgumentException, which is caught below. Bytes that
            // decode but are not an image make decodeByteArray return null, so both cases end as
            // null.
            byte[] bytes = Base64.decode(icon.substring(comma + 1), Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
