/*
 * Static helpers for colour arithmetic, trace sections, Lottie float parsing, settings-screen
 * intents for permissions, reading system properties through reflection, bitmap scaling, saving
 * and rounding, theme lookups and an editor-hint fallback. The permission path runs from
 * permissionIntent, through the nested PermissionUtils checks, to one of the per-screen builders.
 * Each builder falls back to appDetailsIntent when its intent does not resolve. The build checks
 * all go through getSystemProperty, which turns any reflection failure into the given default.
 * saveBitmap relies on closeQuietly and sneakyThrow to close its stream and rethrow checked
 * exceptions without declaring them.
 */
package app.util3;


import android.Manifest;
import android.os.Build;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Trace;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewParent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import androidx.appcompat.widget.WithHint;

import androidx.core.graphics.ColorUtils;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.model.animatable.AnimatableColorValue;
import com.airbnb.lottie.model.animatable.AnimatableFloatValue;
import com.airbnb.lottie.model.animatable.AnimatableIntegerValue;
import com.airbnb.lottie.model.animatable.AnimatablePointValue;
import com.airbnb.lottie.parser.AnimatableValueParser;
import com.airbnb.lottie.parser.ColorParser;
import com.airbnb.lottie.parser.IntegerParser;
import com.airbnb.lottie.parser.PointFParser;
import com.airbnb.lottie.parser.moshi.JsonReader;
import com.airbnb.lottie.utils.Utils;
import com.airbnb.lottie.value.Keyframe;
import com.google.android.exoplayer2.util.Util;
import com.google.android.material.resources.MaterialAttributes;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

import kotlin.ExceptionsKt;

public class AppUtils {

    /**
     * Scales the colour's own alpha by alpha/255 rather than replacing it, so alpha runs 0 to 255.
     * For an opaque colour and alpha 128 the result alpha is 255*128/255 = 128. For a colour
     * already at alpha 128 it is 16384/255 = 64 after integer division.
     */
    public static int applyAlpha(int color, int alpha) {
        return ColorUtils.setAlphaComponent(color, (Color.alpha(color) * alpha) / 255);
    }

    /**
     * android.os.Trace exists from API 18, so below that both trace calls do nothing. Each
     * beginTrace must be matched by an endTrace on the same thread, as Trace requires.
     */
    public static void beginTrace(String sectionName) {
        if (Util.SDK_INT >= 18) {
            Trace.beginSection(sectionName);
        }
    }

    public static void endTrace() {
        if (Util.SDK_INT >= 18) {
            Trace.endSection();
        }
    }

    /**
     * Passes true as the third argument of AnimatableValueParser.parseFloat, which in Lottie asks
     * for the parsed values to be scaled by screen density. parseSamplesWith lets callers choose
     * that flag.
     */
    public static AnimatableFloatValue parseScaledSamples(JsonReader dataReader, LottieComposition dataSpec) throws IOException {
        return parseSamplesWith(dataReader, dataSpec, true);
    }

    public static AnimatableFloatValue parseSamplesWith(JsonReader dataReader, LottieComposition dataSpec, boolean factory) throws IOException {
        return AnimatableValueParser.parseFloat(dataReader, dataSpec, factory);
    }

    /**
     * MATCH_DEFAULT_ONLY counts only activities that accept CATEGORY_DEFAULT, the ones an implicit
     * startActivity can reach, so an empty result means no activity would be found.
     */
    public static boolean canHandleIntent(Context context, Intent intent) {
        return !context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).isEmpty();
    }

    /**
     * Builds a package: URI from getPackageName, the form the per-app settings screens read from
     * the intent data.
     */
    public static Uri packageUri(Context context) {
        return Uri.parse(new StringBuilder("package:").append(context.getPackageName()).toString());
    }

    public static Intent appDetailsIntent(Context context) {
        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
        intent.setData(packageUri(context));
        return intent;
    }

    /**
     * A screen-specific intent is returned only when the PermissionUtils check passes and an activity resolves
     * it. Otherwise the app details screen is used, so the result is never null. The settings
     * helpers below follow the same rule.
     */
    public static Intent allFilesAccessIntent(Context context) {
        Intent intent = null;
        if (PermissionUtils.isAndroid11()) {
            intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
            intent.setData(packageUri(context));
        }
        if (intent != null && canHandleIntent(context, intent)) {
            return intent;
        }
        return appDetailsIntent(context);
    }

    public static Intent unknownSourcesIntent(Context context) {
        Intent intent = null;
        if (PermissionUtils.isAndroid8()) {
            intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
            intent.setData(packageUri(context));
        }
        if (intent != null && canHandleIntent(context, intent)) {
            return intent;
        }
        return appDetailsIntent(context);
    }

    public static Intent overlayPermissionIntent(Context context) {
        Intent intent = null;
        if (PermissionUtils.isAndroid6()) {
            intent = new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION");
            // From API 30 the package URI is left off, so the overlay intent carries no data.
            // Below that it names this app.
            if (!PermissionUtils.isAndroid11()) {
                intent.setData(packageUri(context));
            }
        }
        if (intent != null && canHandleIntent(context, intent)) {
            return intent;
        }
        return appDetailsIntent(context);
    }

    public static Intent writeSettingsIntent(Context context) {
        Intent intent = null;
        if (PermissionUtils.isAndroid6()) {
            intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
            intent.setData(packageUri(context));
        }
        if (intent != null && canHandleIntent(context, intent)) {
            return intent;
        }
        return appDetailsIntent(context);
    }

    public static Intent notificationSettingsIntent(Context context) {
        Intent intent = null;
        if (PermissionUtils.isAndroid8()) {
            // This screen takes the package as an extra rather than as intent data, unlike the
            // other builders.
            intent = new Intent("android.settings.APP_NOTIFICATION_SETTINGS");
            intent.putExtra("android.provider.extra.APP_PACKAGE", context.getPackageName());
        }
        if (intent != null && canHandleIntent(context, intent)) {
            return intent;
        }
        return appDetailsIntent(context);
    }

    /**
     * A null list, an empty list, or a list rejected by PermissionUtils.containsSpecialPermission all lead to app details. Size 3 plus
     * the three contains checks means exactly those storage permissions, since a duplicate would
     * leave one missing.
     */
    public static Intent permissionIntent(Context context, List<String> permissions) {
        if (permissions != null && !permissions.isEmpty() && PermissionUtils.containsSpecialPermission(permissions)) {
            // This branch only applies on API 30 and later. On older releases the same three-item
            // list is not size 1 either, so it ends at app details.
            if (PermissionUtils.isAndroid11() && permissions.size() == 3 && permissions.contains(Manifest.permission.MANAGE_EXTERNAL_STORAGE) && permissions.contains(Manifest.permission.READ_EXTERNAL_STORAGE) && permissions.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                return allFilesAccessIntent(context);
            }
            // A single special permission picks its own screen. A list mixing a special permission
            // with others gets app details, for example WRITE_SETTINGS together with any second
            // permission.
            if (permissions.size() == 1) {
                String permission = permissions.get(0);
                if (Manifest.permission.MANAGE_EXTERNAL_STORAGE.equals(permission)) {
                    return allFilesAccessIntent(context);
                }
                if (Manifest.permission.REQUEST_INSTALL_PACKAGES.equals(permission)) {
                    return unknownSourcesIntent(context);
                }
                if ("android.permission.SYSTEM_ALERT_WINDOW".equals(permission)) {
                    return overlayPermissionIntent(context);
                }
                if ("android.permission.NOTIFICATION_SERVICE".equals(permission)) {
                    return notificationSettingsIntent(context);
                }
                if (Manifest.permission.WRITE_SETTINGS.equals(permission)) {
                    return writeSettingsIntent(context);
                }
            }
            return appDetailsIntent(context);
        }
        return appDetailsIntent(context);
    }

    /**
     * XXPermissions' PermissionUtils is package-private in the library, so its checks used above
     * are written here.
     */
    static final class PermissionUtils {
        static boolean isAndroid6() {
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
        }

        static boolean isAndroid8() {
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
        }

        static boolean isAndroid11() {
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R;
        }

        /** Whether a permission in the list is one granted on a settings screen, not by a dialog. */
        static boolean containsSpecialPermission(List<String> permissions) {
            // Null entries do no harm because equals is called on the constants. A null list
            // itself would throw, which permissionIntent checks before calling.
            for (String permission : permissions) {
                if (Manifest.permission.MANAGE_EXTERNAL_STORAGE.equals(permission)
                        || Manifest.permission.REQUEST_INSTALL_PACKAGES.equals(permission)
                        || "android.permission.SYSTEM_ALERT_WINDOW".equals(permission)
                        || "android.permission.NOTIFICATION_SERVICE".equals(permission)
                        || Manifest.permission.WRITE_SETTINGS.equals(permission)) {
                    return true;
                }
            }
            return false;
        }
    }

    public static boolean isEmui() {
        // A failed lookup returns the empty default, so it reads as false.
        return !TextUtils.isEmpty(getSystemProperty("ro.build.version.emui", ""));
    }

    public static boolean isEmui3() {
        // True when the ro.build.version.emui value contains either of the two underscore literals
        // or equals the spaced literal exactly. A missing property yields the empty string, which
        // matches none.
        String emui = isEmui() ? getSystemProperty("ro.build.version.emui", "") : "";
        if (emui.contains("EmotionUI_3.0")) {
            return true;
        }
        String version = isEmui() ? getSystemProperty("ro.build.version.emui", "") : "";
        return "EmotionUI 3".equals(version) || version.contains("EmotionUI_3.1");
    }

    public static boolean isFlyme() {
        String flymeVersion = "";
        // The word match is case-insensitive, but the version digit is then taken from the
        // original string at a fixed position.
        if (getSystemProperty("ro.build.display.id", "").toLowerCase().contains("flyme")) {
            flymeVersion = getSystemProperty("ro.build.display.id", "");
        }
        if (flymeVersion.isEmpty()) {
            return false;
        }
        try {
            // The digit position depends on whether the lowercased value contains "os": index 9 if
            // so, index 6 if not. For a value without "os" whose seventh character is '5', the
            // digit parses to 5 and 5 >= 4 gives true. A non-digit there raises
            // NumberFormatException, which gives false.
            return (flymeVersion.toLowerCase().contains("os") ? Integer.valueOf(flymeVersion.substring(9, 10)).intValue() : Integer.valueOf(flymeVersion.substring(6, 7)).intValue()) >= 4;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public static boolean isMiui() {
        return !TextUtils.isEmpty(getSystemProperty("ro.miui.ui.version.name", ""));
    }

    public static boolean isMiuiV6OrLater() {
        String miuiVersionName = "";
        if (isMiui()) {
            miuiVersionName = getSystemProperty("ro.miui.ui.version.name", "");
        }

        if(miuiVersionName.isEmpty()){
            return false;
        }

        try {
            // substring(1) drops the first character and parses the rest. A value of "V12" gives
            // 12 >= 6, true, while "V5" gives false. A non-numeric rest is caught and gives false.
            return Integer.valueOf(miuiVersionName.substring(1)) >= 6;
        } catch (NumberFormatException s) {
            return false;
        }
    }

    /**
     * Calls the static SystemProperties.get(key, default) through reflection, where the cls
     * receiver is ignored because the method is static. Any failure, from a missing class to an
     * invoke error, prints the stack trace and returns str2.
     */
    public static String getSystemProperty(String str, String str2) {
        String property;
        try {
            Class cls = Class.forName("android.os.SystemProperties");
            property = (String) cls.getMethod("get", String.class, String.class).invoke(cls, str, str2);
        } catch (Exception e) {
            e.printStackTrace();
            return str2;
        }
        return property;
    }

    /**
     * The base colour's alpha is scaled by ratio and rounded, then the result is drawn over
     * overlayColor by compositeColors, whose first argument is the foreground. An opaque base with
     * ratio 0.5 gets alpha round(127.5) = 128.
     */
    public static int blendColor(int overlayColor, int baseColor, float ratio) {
        return ColorUtils.compositeColors(ColorUtils.setAlphaComponent(baseColor, Math.round(((float) Color.alpha(baseColor)) * ratio)), overlayColor);
    }

    /**
     * Uses the device's native byte order, so on a little-endian device the value 1 comes out as
     * byte 01 followed by seven zero bytes.
     */
    public static byte[] longToBytes(long j) {
        return ByteBuffer.allocate(8).order(ByteOrder.nativeOrder()).putLong(j).array();
    }

    public static List<byte[]> buildCodecHeaders(byte[] data) {
        // Reads bytes 10 and 11 as an unsigned little-endian 16-bit count, multiplies it by
        // 1000000000 and divides by 48000, so data needs at least 12 bytes. For bytes 0x38 and
        // 0x01 the count is 312, giving 312000000000 / 48000 = 6500000. The long casts keep the
        // product from overflowing an int.
        long duration = ((((long) (data[10] & 0xFF)) | ((((long) data[11]) & 255) << 8)) * 1000000000) / 48000;
        // The list holds the input array itself, then the computed value, then the fixed 80000000,
        // the last two as eight native-order bytes each.
        List<byte[]> headers = new ArrayList<>(3);
        headers.add(data);
        headers.add(longToBytes(duration));
        headers.add(longToBytes(80000000));
        return headers;
    }

    public static int nextPowerOfTwo(int n) {
        // Rounds up to a power of two by counting the bits n-1 needs. n = 5 gives 4, 29 leading
        // zeros and 1 << 3 = 8. n = 8 gives 7, also 29, so it stays 8. n = 1 gives 0, 32 leading
        // zeros and 1 << 0 = 1.
        return 1 << (32 - Integer.numberOfLeadingZeros(n - 1));
    }

    public static final Bitmap scaleBitmap(Bitmap raw, int newW, int newH) {
        int oldW = raw.getWidth();
        int oldH = raw.getHeight();
        Matrix m = new Matrix(); //初始化一个矩阵对象。
        // The two axes get separate factors, so the aspect ratio is kept only when the new sizes
        // share the old ratio. The true filter flag smooths the resampling.
        m.postScale((float) newW / (float) oldW, (float) newH / (float) oldH); //对宽度和高度进行缩放
        return Bitmap.createBitmap(raw, 0, 0, oldW, oldH, m, true); //创建新位图
    }

    public static final void saveBitmap(Bitmap bitmap, File file) {
        try {
            FileOutputStream out = new FileOutputStream(file);
            try {
                Bitmap.CompressFormat format;
                // PNG keeps transparency, so it is used whenever the bitmap has alpha, and JPEG
                // otherwise. PNG is lossless and ignores the quality of 100.
                if (bitmap.hasAlpha()) {
                    format = Bitmap.CompressFormat.PNG;
                } else {
                    format = Bitmap.CompressFormat.JPEG;
                }
                bitmap.compress(format, 100, out);
                out.flush();
            } catch (Throwable e) {
                try {
                    throw e;
                } finally {
                    closeQuietly(out, e);
                }
            }
            // Reached only on success. With a null cause a close failure is thrown, so an error on
            // the final write still surfaces.
            closeQuietly(out, null);
        } catch (Throwable thrown) {
            // Rethrows everything, including a checked IOException from opening or closing the
            // file, without the method declaring it.
            throw sneakyThrow(thrown);
        }
    }

    /** The names LongPressMenuClickListener calls ScreenUtils' helpers by. */
    public static String blobToBase64Script(Context context, String url) {
        return ScreenUtils.buildBlobScript(context, url);
    }

    public static Uri getUriForFile(File file, Context context) {
        return ScreenUtils.getUriForFile(file, context);
    }

    public static Drawable createRoundedDrawable(Bitmap bitmap, float radius) {
        return createRoundedDrawable(bitmap, radius, false, 0);
    }

    public static Drawable createRoundedDrawable(Bitmap bitmap, float radius, boolean circle) {
        return createRoundedDrawable(bitmap, radius, circle, 0);
    }

    public static Drawable createRoundedDrawable(Bitmap bitmap, float radius, boolean circle, int gravity) {
        // gravity is a bit mask: bit 1 forces square corners and bit 2 turns off the circle.
        // gravity 3 with circle true ends with corner radius 0.
        if ((gravity & 1) != 0) {
            radius = 0;
        }
        if ((gravity & 2) != 0) {
            circle = false;
        }
        // The drawable's density is taken from Resources.getSystem, not from a caller's context.
        RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(Resources.getSystem(), bitmap);
        drawable.getPaint().setAntiAlias(true);
        // A circle overrides any radius, so radius only matters when circle is false.
        if (circle) {
            drawable.setCircular(circle);
        } else {
            drawable.setCornerRadius(radius);
        }
        return drawable;
    }

    public static int getThemeIntValue(Context context, int attrId, int defaultValue) {
        // resolve returns null when the theme lacks the attribute, and that selects defaultValue.
        // Otherwise the raw data field is returned, which for a colour attribute is its ARGB int.
        TypedValue typedValue = MaterialAttributes.resolve(context, attrId);
        if (typedValue != null) {
            return typedValue.data;
        }
        return defaultValue;
    }

    public static int getViewColor(View view, int attr) {
        // resolveOrThrow throws when the attribute is missing and names the view's canonical class
        // in the message, so there is no default here.
        return MaterialAttributes.resolveOrThrow(view.getContext(), attr, view.getClass().getCanonicalName());
    }

    public static InputConnection setHintFromParent(InputConnection connection, EditorInfo editorInfo, View view) {
        ViewParent parent;
        // Leaves the editor info alone when there is no connection or a hint is already set.
        if (connection == null || editorInfo.hintText != null) {
            return connection;
        }
        // Walks up the ancestors while they are Views, so the walk stops at the view root. The
        // nearest WithHint ancestor wins and its hint is copied.
        for (parent = view.getParent(); parent instanceof View; parent = parent.getParent()) {
            if (parent instanceof WithHint) {
                WithHint inputLayout = (WithHint) parent;
                editorInfo.hintText = inputLayout.getHint();
                return connection;
            }
        }
        return connection;
    }

    /**
     * A null closeable is ignored. Without a cause, an exception from close propagates unchecked.
     * With a cause, it is passed to ExceptionsKt.addSuppressed and not thrown.
     */
    public static final void closeQuietly(Closeable closeable, Throwable cause) {
        try {
            if (closeable != null) {
                if (cause == null) {
                    closeable.close();
                } else {
                    try {
                        closeable.close();
                    } catch (Throwable closeException) {
                        ExceptionsKt.addSuppressed(cause, closeException);
                    }
                }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so it never fails and the original throwable
        // leaves unchanged. The RuntimeException return type lets callers write throw
        // sneakyThrow(...), so the compiler sees the path end.
        throw (T) thrown;
    }

}
