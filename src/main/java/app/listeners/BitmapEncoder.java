package app.listeners;

import android.graphics.Bitmap;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

import kotlin.jvm.internal.Intrinsics;

public final class BitmapEncoder {

    //Bitmap压缩为Base64编码
    public static String bitmapToBase64(Bitmap bitmap, Bitmap.CompressFormat format, int quality, ByteArrayOutputStream baos, int flags, String msg) {
        // The image is appended to baos, so the caller must pass an empty stream or earlier bytes
        // become part of the result.
        bitmap.compress(format, quality, baos);
        String data = Base64.encodeToString(baos.toByteArray(), flags);
        Intrinsics.checkNotNullExpressionValue(data, msg);
        return data;
    }
}
