/*
 * Decodes a QR code from a bitmap with ZXing and returns its text, or null when the bitmap is null
 * or no readable code is found. The pixels are copied into an ARGB int array and turned into
 * luminance. They are then binarised with HybridBinarizer and passed to QRCodeReader with a UTF-8
 * character set hint.
 */
package app.util2;

import android.graphics.Bitmap;

import com.google.zxing.BinaryBitmap;

import com.google.zxing.qrcode.QRCodeReader;

import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Hashtable;

public final class BitmapQrDecoder {
    public static final String decodeQr(Bitmap bitmap) {
        String result = null;
        if (bitmap == null) {
            return result;
        }
        Hashtable<DecodeHintType, Object> hints = new Hashtable<DecodeHintType, Object>();
        hints.put(DecodeHintType.CHARACTER_SET, "utf-8");

        Bitmap bitmap2 = Bitmap.createBitmap(bitmap);
        int[] pixels = new int[bitmap2.getWidth() * bitmap2.getHeight()];
        // The stride equals the width, so rows are packed one after another in the width * height
        // array.
        bitmap2.getPixels(pixels, 0, bitmap2.getWidth(), 0, 0, bitmap2.getWidth(), bitmap2.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(bitmap2.getWidth(), bitmap2.getHeight(), pixels);
        HybridBinarizer binarizer = new HybridBinarizer(source);
        BinaryBitmap binaryBitmap = new BinaryBitmap(binarizer);
        QRCodeReader aZXingReader = new QRCodeReader();
        Result codeResult;
        try {
            codeResult = aZXingReader.decode(binaryBitmap, hints);
        } catch (NotFoundException e) {
            codeResult = null;
            e.printStackTrace();
        } catch (ChecksumException e) {
            codeResult = null;
            e.printStackTrace();
        } catch (FormatException e) {
            codeResult = null;
            e.printStackTrace();
        }

        if (codeResult != null) {
            result = codeResult.getText();
            // text that fits ISO-8859-1 is re-read as GB2312
            if (Charset.forName("ISO-8859-1").newEncoder().canEncode(result)) {
                Charset charset = StandardCharsets.ISO_8859_1;
                // Encoding to ISO-8859-1 recovers the raw bytes, one per character, which are then
                // decoded as GB2312. Text with any character outside ISO-8859-1 is returned
                // unchanged.
                byte[] bytes = result.getBytes(charset);
                result = new String(bytes, Charset.forName("GB2312"));
            }
        }
        return result;
    }
}
