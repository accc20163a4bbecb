/*
 * Static helpers for views, collections, numbers, media input and user feedback: drawing a
 * laid-out view into a bitmap, resolving theme attributes, building small sets, an RTP data spec,
 * relative times, clamping and rounding, reading from an ExtractorInput, and toasts and dialogs.
 * The toast methods share one static slot, ToastHolder.toast. Each cancels the toast stored there,
 * stores its own and shows it, so a new toast replaces the previous one. Toasts appear only when
 * called on the main thread and are skipped elsewhere. Several short methods forward to others
 * under the names their callers use.
 */
package app.util3;

import aa.leke.zz.R;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.text.format.DateUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleOwnerKt;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import java.io.EOFException;
import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

import com.google.android.exoplayer2.extractor.ExtractorInput;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.util.Util;

import kotlin.collections.MapsKt;
import kotlin.collections.SetsKt;
import kotlin.jvm.internal.Intrinsics;

import app.ui.widget.ToastHolder;

public class UiUtils {

    public static Bitmap drawToBitmap(View view, Bitmap.Config config, int mask) {
        Bitmap.Config bitmapConfig;
        // Bit 1 of mask forces ARGB_8888 whatever config was given. Without that bit, config is
        // used as passed.
        if ((mask & 1) != 0) {
            bitmapConfig = Bitmap.Config.ARGB_8888;
        } else {
            bitmapConfig = config;
        }

        // A view that has not been laid out has no final size, so drawing it is refused with
        // IllegalStateException.
        if (!ViewCompat.isLaidOut(view)) {
            throw new IllegalStateException("View needs to be laid out before calling drawToBitmap()");
        } else {
            Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), bitmapConfig);
            Canvas canvas = new Canvas(bitmap);
            // Shifting by the negative scroll offsets puts the scrolled-to content at the bitmap
            // origin. A view scrolled down 100 px draws its row 100 at bitmap row 0.
            canvas.translate((float) (-view.getScrollX()), (float) (-view.getScrollY()));
            view.draw(canvas);
            return bitmap;
        }
    }

    public static final int resolveAttrData(Context context, int attribute) {
        TypedValue tv = new TypedValue();
        synchronized (tv) {
            // resolveRefs true follows references down to the final value. If the attribute is
            // missing, data keeps the fresh TypedValue's 0.
            context.getTheme().resolveAttribute(attribute, tv, true);
            return tv.data;
        }
    }

    public static final void checkToIndex(int toIndex, int size) {
        // toIndex equal to size passes, as an exclusive end index. Only values above size throw.
        if (toIndex > size) {
            throw new IndexOutOfBoundsException("toIndex (" + toIndex + ") is greater than size (" + size + ").");
        }
    }

    public static final <T> Set<T> singletonSet(T element) {
        Set<T> singleton = Collections.singleton(element);
        return singleton;
    }

    /**
     * Empty input gives emptySet(), and one element gives an immutable singleton. More elements
     * give a LinkedHashSet that keeps first-seen order and drops duplicates. Whether the result
     * can be changed depends on the count.
     */
    public static final <T> Set<T> setOf(T... elements) {
        Set result;
        if (elements.length > 0) {
            int length = elements.length;
            if (length != 0) {
                if (length != 1) {
                    // The set is sized with mapCapacity from the element count so the adds fit
                    // without the table growing.
                    result = new LinkedHashSet<>(MapsKt.mapCapacity(elements.length));
                    for (T element : elements) {
                        result.add(element);
                    }
                } else {
                    result = singletonSet(elements[0]);
                }
            } else {
                result = SetsKt.emptySet();
            }
        } else {
            result = SetsKt.emptySet();
        }
        return result;
    }

    public static DataSpec createRtpSource(int port) {
        DataSpec localRtpSource = new DataSpec(Uri.parse(Util.formatInvariant("%s:%d", new Object[]{"rtp://0.0.0.0", Integer.valueOf(port)})), 0, -1);
        return localRtpSource;
    }

    public static final LifecycleCoroutineScope lifecycleScope(LifecycleOwner owner) {
        return LifecycleOwnerKt.getLifecycleScope(owner);
    }

    public static final CharSequence timeAgo(Context context, long millis) {
        long now = System.currentTimeMillis();
        long ago = now - millis;
        // Times from 0 to 60000 ms in the past show the just-now string. Older times go to
        // getRelativeTimeSpanString with a one-minute minimum resolution and flag value 262144,
        // and so do future times, because ago is then negative. For example, 30 s ago gives just
        // now and 5 min ago gives relative text.
        return (ago < 0 || ago > 60000L) ? DateUtils.getRelativeTimeSpanString(millis, now, 60000L, 262144) : context.getString(R.string.android_ago_just_now);
    }

    public static int clampInt(int value, int min, int max) {
        // min is checked first: clampInt(15, 0, 10) returns 10 and clampInt(-3, 0, 10) returns 0.
        if (value < min) {
            return min;
        }
        return value > max ? max : value;
    }

    public static float clampFloat(float value, float min, float max) {
        if (value < min) {
            return min;
        }
        return value > max ? max : value;
    }

    public static boolean readFullyOrEof(ExtractorInput input, byte[] target, int offset, int length, boolean allowEof) throws IOException {
        try {
            // lets the compiler accept the EOFException catch below
            if (false) {
                throw (EOFException) null;
            }
            // readFully returns false when the input ends before any byte. An end reached part-way
            // throws EOFException, which with allowEof also becomes false, so a false result can
            // follow a partial read into target.
            return input.readFully(target, offset, length, allowEof);
        } catch (EOFException e) {
            if (allowEof) {
                return false;
            }
            throw e;
        }
    }

    /**
     * Keeps reading until length bytes arrive or read returns -1, so the count can be short at end of
     * input. A length of 0 reads nothing and returns 0.
     */
    public static int readAtMost(ExtractorInput input, byte[] target, int offset, int length) throws IOException {
        int produced = 0;
        while (produced < length) {
            // Each read continues at offset + produced, so chunks land back to back. Asking for 10
            // bytes and getting 4, then 6, returns 10. Getting 4, then -1, returns 4.
            int read = input.read(target, offset + produced, length - produced);
            if (read == -1) {
                break;
            } else {
                produced += read;
            }
        }
        return produced;
    }

    public static final int roundDoubleToInt(double value) {
        if (!Double.isNaN(value)) {
            // Values beyond the int range saturate before the cast, because Math.round on a double
            // returns a long: 3e9 gives Integer.MAX_VALUE. Halves round up, so 2.5 gives 3 and
            // -2.5 gives -2.
            if (value > 2.147483647E9D) {
                return Integer.MAX_VALUE;
            } else {
                return value < -2.147483648E9D ? Integer.MIN_VALUE : (int) Math.round(value);
            }
        } else {
            throw new IllegalArgumentException("Cannot round NaN value.");
        }
    }

    public static final int roundFloatToInt(float value) {
        if (!Float.isNaN(value)) {
            // Math.round on a float already returns an int and saturates at the int bounds, so
            // only NaN needs the check.
            return Math.round(value);
        } else {
            throw new IllegalArgumentException("Cannot round NaN value.");
        }
    }

    public static final int getColorCompat(Context context, int res) {
        return ContextCompat.getColor(context, res);
    }

    public static final void showToastRes(Context context, int res) {
        String string = context.getString(res);
        // The toast is shown only when Intrinsics.areEqual accepts the current and main loopers. Otherwise
        // the call does nothing.
        if (Intrinsics.areEqual(Looper.myLooper(), Looper.getMainLooper())) {
            // Duration 0 is Toast.LENGTH_SHORT.
            Toast newToast = Toast.makeText(context, string, 0);
            Toast previous = ToastHolder.toast;
            // The stored toast is cancelled first, so the previous one stops when the new one
            // takes its place in the shared slot.
            if (previous != null) {
                previous.cancel();
            }

            ToastHolder.toast = newToast;
            newToast.show();
        }
    }

    /** The name TaskRunnable calls showToastText by. */
    public static final void toast(Context context, CharSequence text) {
        showToastText(context, text);
    }

    /** The name ClickActionHandler calls lifecycleScope by. */
    public static final LifecycleCoroutineScope scopeOf(LifecycleOwner owner) {
        return lifecycleScope(owner);
    }

    /** The name ToolbarClickListener calls showToastRes by. */
    public static final void showToast(Context context, int res) {
        showToastRes(context, res);
    }

    /** The same for a text (the player's toasts). */
    public static final void showToast(Context context, CharSequence text) {
        showToastText(context, text);
    }

    public static final void showToastText(Context context, CharSequence text) {
        if (Intrinsics.areEqual(Looper.myLooper(), Looper.getMainLooper())) {
            Toast newToast = Toast.makeText(context, text, 0);
            Toast previous = ToastHolder.toast;
            if (previous != null) {
                previous.cancel();
            }

            ToastHolder.toast = newToast;
            newToast.show();
        }
    }

    public static final void showLongToast(Context context, CharSequence message) {
        if (Intrinsics.areEqual(Looper.myLooper(), Looper.getMainLooper())) {
            // Duration 1 is Toast.LENGTH_LONG. The replace-and-show steps are the same as in
            // showToastText.
            Toast newToast = Toast.makeText(context, message, 1);
            Toast previous = ToastHolder.toast;
            if (previous != null) {
                previous.cancel();
            }

            ToastHolder.toast = newToast;
            newToast.show();
        }
    }

    /** The two-argument form the Kotlin callers use: a dialog showing text. */
    public static void showDialog(Context context, CharSequence text) {
        showDialog(context, text, null, 0);
    }

    public static void showDialog(Context context, CharSequence title, CharSequence message, int gravity) {
        // The second argument is shown as the message under no title. No buttons are set, and show
        // builds and displays the dialog at once.
        AlertDialog.Builder dialogBuilder = new MaterialAlertDialogBuilder(context);
        dialogBuilder.setTitle(null);
        dialogBuilder.setMessage(title);
        dialogBuilder.show();
    }
}
