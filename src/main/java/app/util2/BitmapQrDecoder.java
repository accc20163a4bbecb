package app.util2;

import android.graphics.Bitmap;

import h.e_2;

import hb.a_2;

import la.c_2;
import la.d_2;
import la.g_2;
import la.l_2;
import la.m_2;
import la.p_2;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Hashtable;

public final class BitmapQrDecoder {
    /**
     * Returns the decoded text, or null when the bitmap is null or decoding fails with one of the
     * three caught exceptions, which are logged rather than thrown.
     */
    public static final String decodeQr(Bitmap bitmap) {
        String result = null;
        if (bitmap == null) {
            return result;
        }
        Hashtable<d_2, Object> hints = new Hashtable<d_2, Object>();
        hints.put(d_2.CHARACTER_SET, "utf-8");

        Bitmap bitmap2 = Bitmap.createBitmap(bitmap);
        // One int per pixel, read row by row with the stride equal to the width, so the array
        // holds exactly width times height entries.
        int[] pixels = new int[bitmap2.getWidth() * bitmap2.getHeight()];
        bitmap2.getPixels(pixels, 0, bitmap2.getWidth(), 0, 0, bitmap2.getWidth(), bitmap2.getHeight());
        m_2 source = new m_2(bitmap2.getWidth(), bitmap2.getHeight(), pixels);
        qa.g_2 binarizer = new qa.g_2(source);
        e_2 binaryBitmap = new e_2<>(binarizer);
        a_2 aZXingReader = new a_2();
        p_2 codeResult;
        try {
            codeResult = aZXingReader.b(binaryBitmap, hints);
        } catch (l_2 e) {
            codeResult = null;
            e.printStackTrace();
        } catch (c_2 e) {
            codeResult = null;
            e.printStackTrace();
        } catch (g_2 e) {
            codeResult = null;
            e.printStackTrace();
        }

        if (codeResult != null) {
            result = codeResult.a;
            // text that fits ISO-8859-1 is re-read as GB2312
            if (Charset.forName("ISO-8859-1").newEncoder().canEncode(result)) {
                Charset charset = StandardCharsets.ISO_8859_1;
                // ISO-8859-1 maps each char from 0 to 255 to one byte, so these bytes are the raw
                // payload bytes, which are then decoded again.
                byte[] bytes = result.getBytes(charset);
                result = new String(bytes, Charset.forName("GB2312"));
            }
        }
        return result;
    }
}
