/*
 * Static helpers over java.io.File and BitmapFactory: path checks, folder creation, recursive
 * deletion and stream copying. Picture decoding first reads only the size, then picks a
 * power-of-two sample with sampleSize, then decodes for real. textToBitmap draws a string into a
 * new bitmap instead of reading one. No state is kept between calls.
 */
package app.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * File and bitmap helpers of the tools: the storage root, folders, copying and deleting files,
 * and decoding pictures scaled down to a requested size.
 */
public class BitmapLoader {

    /** The primary shared storage, e.g. /storage/emulated/0. */
    public static String getRootPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    public static boolean exists(String path) {
        return new File(path).exists();
    }

    public static void makeDirs(String path) {
        // mkdirs also creates missing parent folders. Its result is ignored, so call exists to
        // learn whether the folder is there.
        new File(path).mkdirs();
    }

    /** Deletes a file, or a folder with everything in it. */
    public static void deleteFile(String path) {
        deleteRecursively(new File(path));
    }

    private static void deleteRecursively(File file) {
        // listFiles returns null for a plain file, so only folders recurse. Children go first
        // because File.delete does not remove a non-empty folder.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        file.delete();
    }

    /** Copies a file; the target's folder is created when missing. False when the copy failed. */
    public static boolean copyFile(String sourcePath, String destPath) {
        File dest = new File(destPath);
        // getParentFile is null for a bare file name, and then no folder is created.
        if (dest.getParentFile() != null) {
            dest.getParentFile().mkdirs();
        }
        // try-with-resources closes both streams whether the copy finishes or throws.
        try (InputStream in = new FileInputStream(sourcePath); OutputStream out = new FileOutputStream(dest)) {
            byte[] buffer = new byte[8192];
            int n;
            // Data moves in 8 KB chunks; read returns -1 at the end of the stream, and only the n
            // bytes actually read are written.
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /** Decodes a picture file, sampled down so it is not much larger than reqWidth x reqHeight. */
    public static Bitmap fromPath(String path, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // In this bounds pass, decodeFile only fills outWidth and outHeight and returns no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = sampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    /** The text drawn large and bold in black, centred on a transparent width x height picture. */
    public static Bitmap textToBitmap(String text, int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        paint.setTextAlign(Paint.Align.CENTER);
        // Text size shrinks with length: 100 x 100 with two characters gives 100 * 0.6 / 2 = 30
        // pixels. max(1, ...) keeps an empty string from dividing by zero.
        paint.setTextSize(Math.min(width, height) * 0.6f / Math.max(1, text.length()));
        // ascent is negative and descent positive, so subtracting their half-sum moves the
        // baseline down until the glyphs sit centred vertically.
        float baseline = height / 2f - (paint.ascent() + paint.descent()) / 2f;
        new Canvas(bitmap).drawText(text, width / 2f, baseline, paint);
        return bitmap;
    }

    /** Same as {@link #fromPath} for a content or file Uri; null when it cannot be read. */
    public static Bitmap loadBitmap(Context context, Uri uri, int reqWidth, int reqHeight) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            // The Uri is opened twice because the bounds pass consumes the first stream.
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                BitmapFactory.decodeStream(in, null, options);
            }
            options.inSampleSize = sampleSize(options, reqWidth, reqHeight);
            options.inJustDecodeBounds = false;
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                return BitmapFactory.decodeStream(in, null, options);
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    private static int sampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int sample = 1;
        // The sample doubles while both halved sides still reach the request. Example: 4000 x 3000
        // for 500 x 500 gives 2, then 4, then stops because 3000 / 8 = 375 is below 500, so the
        // picture decodes at 1000 x 750.
        while (options.outWidth / (sample * 2) >= reqWidth && options.outHeight / (sample * 2) >= reqHeight) {
            sample *= 2;
        }
        return sample;
    }
}
