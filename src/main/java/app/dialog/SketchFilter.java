/*
 * Renders a text mosaic of a picture. Each square cell takes its colour from one sampled source
 * pixel and shows one character of the text centred in it, cycling through the text row by row.
 */
package app.dialog;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * Redraws a picture with the characters of a text: the picture is cut into square cells of
 * {@code size} pixels, and each cell gets the next character of the text in that cell's colour,
 * over a plain background.
 */
public class SketchFilter {

    public static Bitmap render(Bitmap source, int backgroundColor, String text, int size) {
        // A size of zero or less becomes 1.
        int cell = Math.max(size, 1);
        int width = source.getWidth();
        int height = source.getHeight();
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawColor(backgroundColor);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(cell);
        paint.setTextAlign(Paint.Align.CENTER);
        // Offset from the cell centre to the baseline that centres the glyph vertically; with an
        // ascent of -30 and a descent of 8 it is 11.
        float baseline = -(paint.ascent() + paint.descent()) / 2f;
        // Empty text returns the plain background, and this check also keeps the modulo below from
        // dividing by zero.
        if (text.isEmpty()) return result;
        int index = 0;
        for (int y = 0; y < height; y += cell) {
            for (int x = 0; x < width; x += cell) {
                // Samples the cell centre, clamped into the picture: with width 10 and cell 4, the
                // last cell at x = 8 samples x = 9.
                paint.setColor(source.getPixel(Math.min(x + cell / 2, width - 1), Math.min(y + cell / 2, height - 1)));
                canvas.drawText(text, index, index + 1, x + cell / 2f, y + cell / 2f + baseline, paint);
                index = (index + 1) % text.length();
            }
        }
        return result;
    }
}
