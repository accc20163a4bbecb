/*
 * Builds a QR bitmap. ZXing encodes the UTF-8 text at high error correction into a module matrix
 * already scaled to the requested size. Each cell becomes the foreground or background colour in
 * an ARGB_8888 bitmap, and an optional logo is painted scaled over the centre.
 */
package app.dialog;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.EnumMap;
import java.util.Map;

/**
 * Draws text as a QR code bitmap in the given colours, with an optional logo in the middle.
 */
public class QrCodeEncoder {

    /**
     * Colours are colour strings such as "#000000". Returns null when the text cannot be encoded
     * or a size is not positive.
     */
    public static Bitmap encode(String text, int width, int height, String foreground, String background, Bitmap logo) {
        // Colours are parsed before the size check, so an unparseable colour string throws from
        // Color.parseColor instead of returning null.
        int foregroundColor = Color.parseColor(foreground);
        int backgroundColor = Color.parseColor(background);
        if (width <= 0 || height <= 0) {
            return null;
        }
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        // High correction keeps the code readable under a logo.
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
        hints.put(EncodeHintType.MARGIN, 1);
        BitMatrix matrix;
        try {
            // Only WriterException is turned into null; other exceptions from encode reach the
            // caller.
            matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, width, height, hints);
        } catch (WriterException e) {
            e.printStackTrace();
            return null;
        }
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Fills the pixels row by row: with width 200, point (3, 2) lands at index 403.
                pixels[y * width + x] = matrix.get(x, y) ? foregroundColor : backgroundColor;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        if (logo != null) {
            // The logo takes a fifth of the code's width, centred.
            float scale = width / 5f / logo.getWidth();
            Canvas canvas = new Canvas(bitmap);
            canvas.save();
            canvas.scale(scale, scale, width / 2f, height / 2f);
            canvas.drawBitmap(logo, (width - logo.getWidth()) / 2f, (height - logo.getHeight()) / 2f, null);
            canvas.restore();
        }
        return bitmap;
    }
}
