/*
 * Static helpers with no shared state. They add an extra button to a Snackbar, compute hex MD5
 * digests, format numbers and durations, and resolve a content or file Uri to a filesystem path.
 * They also draw a coloured letter avatar and check for installed packages, colour brightness and
 * connectivity. getFilePathFromUri falls back to getDataColumn, which queries the provider's _data
 * column. createAvatarBitmap relies on ViewUtils for pixel sizes and on ScaleMath for the text
 * baseline.
 */
package app.util2;

import android.annotation.SuppressLint;
import android.content.ContentUris;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.LinearLayout;

import com.google.android.material.snackbar.Snackbar;

import app.settings.ActionClickListener;

import java.lang.reflect.Field;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Random;

public class AppUtils {
    public static void addSnackbarAction(final Snackbar snackbar, int viewResourceId, int index) {
        // The snackbar view's first child is assumed to be a LinearLayout. The new button is
        // inserted there at index, which must lie between 0 and that layout's child count.
        Snackbar.SnackbarLayout snackbarLayout = (Snackbar.SnackbarLayout) snackbar.getView();
        Button action = (Button) LayoutInflater.from(snackbarLayout.getContext()).inflate(viewResourceId, null);
        // Clicks are handled by ActionClickListener, which receives the snackbar.
        action.setOnClickListener(new ActionClickListener(snackbar));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_VERTICAL;

        ((LinearLayout) snackbarLayout.getChildAt(0)).addView(action, index, params);
    }

    public static String md5(String string) {
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset, so non-ASCII input is hashed as the
            // bytes of that encoding.
            byte[] array = messageDigest.digest(string.getBytes());
            StringBuffer stringBuffer = new StringBuffer();
            for (int i = 0; i < array.length; i++) {
                // The %02x format prints each byte as two lowercase hex digits and treats negative
                // bytes as unsigned (-1 gives ff). The 16-byte digest therefore always gives 32
                // characters.
                stringBuffer.append(String.format("%02x", array[i]));
            }
            return stringBuffer.toString();
        } catch (NoSuchAlgorithmException exception) {
            throw new IllegalStateException(exception);
        }
    }

    public static String formatTwoDigits(int i) {
        String s = String.valueOf(i);
        // Only one-character strings are padded: 7 gives 07, 42 stays 42, and -5 stays -5 because
        // its text already has two characters.
        if (s.length() == 1)
            s = "0" + s;
        return s;
    }

    @SuppressLint("NewApi")
    public static String getFilePathFromUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        // Two fixed tree URIs, compared case-insensitively, map straight to the public Downloads
        // folder and to the external storage root.
        if (uri.toString().equalsIgnoreCase("content://com.android.providers.downloads.documents/tree/downloads/document/downloads")) {
            return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
        } else if (uri.toString().equalsIgnoreCase("content://com.android.externalstorage.documents/tree/primary:/document/primary:")) {
            return Environment.getExternalStorageDirectory().getAbsolutePath();
        } else {
            if (DocumentsContract.isDocumentUri(context, uri)) {
                String uriAuthority = uri.getAuthority();
                String[] split;
                if ("com.android.externalstorage.documents".equalsIgnoreCase(uriAuthority)) {
                    // Document ids here take the form volume:relative/path. The volume primary
                    // maps to the external storage directory, and any other volume name maps to
                    // /storage/ followed by that name. For example, primary:Music/a.mp3 becomes
                    // the external storage path plus /Music/a.mp3.
                    split = DocumentsContract.getDocumentId(uri).split(":");
                    if (split.length >= 2) {
                        String str = split[0];
                        if ("primary".equalsIgnoreCase(str)) {
                            return new StringBuilder().append(Environment.getExternalStorageDirectory().getAbsolutePath()).append("/").append(split[1]).toString();
                        }
                        return new StringBuilder().append("/storage/").append(str).append("/").append(split[1]).toString();
                    }
                } else if ("com.android.providers.downloads.documents".equalsIgnoreCase(uriAuthority)) {
                    String id = DocumentsContract.getDocumentId(uri);
                    // An id with the raw: prefix already carries the path; only the first
                    // occurrence of the prefix is removed.
                    if (id.startsWith("raw:")) {
                        return id.replaceFirst("raw:", "");
                    }
                    // Any other id must be numeric; a non-numeric id gives null.
                    try {
                        return getDataColumn(context, ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.parseLong(id)));
                    } catch (NumberFormatException e) {
                        return null;
                    }
                } else if ("com.android.providers.media.documents".equalsIgnoreCase(uriAuthority)) {
                    // Media ids take the form type:number, where the number picks the row in the
                    // image, video or audio table. A non-numeric number makes parseLong throw, and
                    // this method does not catch it.
                    split = DocumentsContract.getDocumentId(uri).split(":");
                    if (split.length >= 2) {
                        Uri contentUri;
                        String type = split[0];
                        if ("image".equalsIgnoreCase(type)) {
                            contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                        } else if ("video".equalsIgnoreCase(type)) {
                            contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                        } else if ("audio".equalsIgnoreCase(type)) {
                            contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                        } else {
                            return null;
                        }
                        return getDataColumn(context, ContentUris.withAppendedId(contentUri, Long.parseLong(split[1])));
                    }
                }
                // Document URIs from any other authority, and ids without a colon, give null.
                return null;
            } else if ("content".equalsIgnoreCase(uri.getScheme())) {
                // Content URIs that are not documents are looked up directly through their _data
                // column.
                return getDataColumn(context, uri);
            } else {
                if ("file".equalsIgnoreCase(uri.getScheme())) {
                    return uri.getPath();
                }
                return null;
            }
        }
    }

    public static String getDataColumn(Context context, Uri uri) {
        Cursor cursor = null;
        String path = null;
        String[] column = {"_data"};
        try {
            cursor = context.getContentResolver().query(uri, column, null, null, null);
            // Only the first row is read; a missing cursor or an empty result gives null.
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndexOrThrow("_data");
                path = cursor.getString(index);
            }
            return path;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    public static Bitmap createAvatarBitmap(String word) {
        // The bitmap is a 32 dp square in RGB_565, which has no alpha channel, so the background
        // is fully opaque.
        Bitmap bitmap = Bitmap.createBitmap(ViewUtils.dpToPx(32), ViewUtils.dpToPx(32), Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();

        String[] letterColors = {"#19CAAD", "#8CC7B5", "#A0EEE1", "#BEE7E9", "#BEEDC7", "#D6D5B7",
                "#D1BA74", "#E6CEAC", "#ECAD9E", "#F4606C", "#FEA82F", "#51C4D3", "#CE97B0",
                "#FF8882", "#C9CCD5", "#9E7777", "#81B214", "#DA7F8F",
                "#00ADB5", "#CAB8FF", "#2978B5", "#FF96AD", "#FFCB91", "#C2B092",
                "#24A19C", "#DD4A48", "#FFE162", "#C1DEAE", "#BF9270",
                "#FA4EAB", "#E3B7A0", "#2EB086", "#9C0F48", "#BDD2B6", "#F38BA0", "#BEAEE2"};
        Random ra = new Random();
        // nextInt(36) matches the 36 colours above, so any of them may be picked. The choice is
        // random per call, so the same word can get a different colour each time.
        String color_result = letterColors[ra.nextInt(36)];

        paint.setColor(Color.parseColor(color_result));

        paint.setTextSize(ViewUtils.dpToPx(16));
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        Rect rBkg = new Rect(0, 0, ViewUtils.dpToPx(32), ViewUtils.dpToPx(32));
        canvas.drawRect(rBkg, paint);
        paint.setColor(Color.WHITE);
        paint.setAntiAlias(true);
        // The text is centred horizontally by its measured width. The baseline comes from
        // ScaleMath.scaleOffset as (ascent - descent) / 2 plus half the height; for example,
        // ascent 15, descent 4 and height 32 give 21.5.
        float textWidth = paint.measureText(word);
        Paint.FontMetrics fm = paint.getFontMetrics();
        float y = (canvas.getHeight() / 2);
        float height = fm.descent;
        float ascent = Math.abs(fm.ascent);
        canvas.drawText(word, (canvas.getWidth() - textWidth) / 2.0f, ScaleMath.scaleOffset(ascent, height, 2.0f, y), paint);
        return bitmap;
    }

    public static String formatDuration(int i) {
        // The input is in milliseconds and its sign is dropped, so negative durations format like
        // positive ones. Anything under one second gives 00:00.
        int duration = Math.abs(i);
        if (duration == 0) {
            return "00:00";
        }
        int totalSeconds = duration / 1000;
        if (totalSeconds < 60) {
            return new StringBuilder().append("00:").append(formatTwoDigits(totalSeconds)).toString();
        }
        int seconds = totalSeconds % 60;
        int totalMinutes = totalSeconds / 60;
        if (totalMinutes < 60) {
            return new StringBuilder().append(formatTwoDigits(totalMinutes)).append(":").append(formatTwoDigits(seconds)).toString();
        }
        // Hours are not wrapped. For 3723000 ms the code gets 3723 s, 62 min and 3 s, so it prints
        // 01:02:03, while 100 hours prints as 100:00:00.
        int minutes = totalMinutes % 60;
        return new StringBuilder().append(formatTwoDigits(totalMinutes / 60)).append(":").append(formatTwoDigits(minutes)).append(":").append(formatTwoDigits(seconds)).toString();
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        PackageInfo packageInfo;
        try {
            // getPackageInfo throws when the package is unknown. That case and any other failure
            // count as not installed.
            packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (Exception e) {
            packageInfo = null;
            e.printStackTrace();
        }
        return packageInfo != null;
    }

    public static boolean isColorDark(int i) {
        // This computes luma as 0.299 R + 0.587 G + 0.114 B on a 0 to 255 scale and returns true
        // when it is 192 or more. White (255) therefore gives true and black (0) gives false.
        return (((double) Color.blue(i)) * 0.114d) + ((((double) Color.green(i)) * 0.587d) + (((double) Color.red(i)) * 0.299d)) >= 192.0d;
    }

    public static boolean isNetworkConnected(Context context) {
        // Only the network type numbered 0 is queried; a null result or any state other than
        // CONNECTED gives false.
        NetworkInfo mNetwork = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getNetworkInfo(0);
        return mNetwork != null && mNetwork.getState() == NetworkInfo.State.CONNECTED;
    }

    public static void setMonospaceTypeface(Object typeface) {
        try {
            // This replaces the static Typeface.MONOSPACE through reflection, so code that reads
            // it later in the process gets the given object. A missing field or denied access is
            // printed and ignored.
            Field field = Typeface.class.getDeclaredField("MONOSPACE");
            field.setAccessible(true);
            field.set(null, typeface);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }
}
