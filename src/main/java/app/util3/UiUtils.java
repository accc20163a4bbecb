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

import androidx.appcompat.app.AlertController;
import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.lifecycle.LifecycleCoroutineScopeImpl;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.k_2;

import cg.f1_2;
import cg.g0_2;
import cg.l1_2;
import cg.t_2;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import d2.c0_2;
import d2.y_2;

import app.threadcontext.m_2;

import java.io.EOFException;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.WeakHashMap;

import kf.g_2;

import s8.h_2;

import u8.b0_2;

import app.ui.widget.ToastHolder;

public class UiUtils {

    public static Bitmap drawToBitmap(View $this$drawToBitmap, Bitmap.Config config, int mask) {
        Bitmap.Config bitmapConfig;
        if ((mask & 1) != 0) {
            bitmapConfig = Bitmap.Config.ARGB_8888;
        } else {
            bitmapConfig = null;
        }

        WeakHashMap<View, c0_2> viewAnimators = y_2.a_6;
        if (!y_2.g_2.c($this$drawToBitmap)) {
            throw new IllegalStateException("View needs to be laid out before calling drawToBitmap()");
        } else {
            // The bitmap size equals the view size. A zero width or height makes createBitmap
            // throw.
            Bitmap bitmap = Bitmap.createBitmap($this$drawToBitmap.getWidth(), $this$drawToBitmap.getHeight(), bitmapConfig);
            Canvas canvas = new Canvas(bitmap);
            // Shifting by the scroll offset draws the visible part at the bitmap origin rather
            // than the top of the scrolled content.
            canvas.translate((float) (-$this$drawToBitmap.getScrollX()), (float) (-$this$drawToBitmap.getScrollY()));
            $this$drawToBitmap.draw(canvas);
            return bitmap;
        }
    }

    public static final int resolveAttrData(Context $this$resolveAttrData, int attribute) {
        TypedValue tv = new TypedValue();
        synchronized (tv) {
            // References are followed to the final value. An attribute that does not resolve
            // leaves data at its initial 0.
            $this$resolveAttrData.getTheme().resolveAttribute(attribute, tv, true);
            return tv.data;
        }
    }

    public static final void checkToIndex(int toIndex, int size) {
        // toIndex is exclusive, so toIndex equal to size is accepted.
        if (toIndex > size) {
            throw new IndexOutOfBoundsException("toIndex (" + toIndex + ") is greater than size (" + size + ").");
        }
    }

    public static final <T> Set<T> singletonSet(T element) {
        Set<T> singleton = Collections.singleton(element);
        return singleton;
    }

    /**
     * Empty input gives if_.t_2.a, and one element gives an immutable singleton. More elements
     * give a LinkedHashSet that keeps first-seen order and drops duplicates. Whether the result
     * can be changed depends on the count.
     */
    public static final <T> Set<T> setOf(T... elements) {
        Set result;
        if (elements.length > 0) {
            int length = elements.length;
            if (length != 0) {
                if (length != 1) {
                    result = new LinkedHashSet<>(x0.b_2.v(elements.length));
                    for (T element : elements) {
                        result.add(element);
                    }
                } else {
                    result = singletonSet(elements[0]);
                }
            } else {
                result = if_.t_2.a;
            }
        } else {
            result = if_.t_2.a;
        }
        return result;
    }

    public static h_2 createRtpSource(int port) {
        h_2 localRtpSource = new h_2(Uri.parse(b0_2.n("%s:%d", new Object[]{"rtp://0.0.0.0", Integer.valueOf(port)})), 0, -1);
        return localRtpSource;
    }

    /**
     * If another thread stores a scope first, compareAndSet fails and the next pass returns that
     * stored scope. A lifecycle therefore only ever gets one scope, and only the winning thread
     * runs the launch below.
     */
    public static final LifecycleCoroutineScope lifecycleScope(LifecycleOwner $this$lifecycleScope) {
        Lifecycle lifecycle = $this$lifecycleScope.getLifecycle();
        LifecycleCoroutineScopeImpl scope;
        f1_2 mainDispatcher;
        do {
            scope = (LifecycleCoroutineScopeImpl) lifecycle.mInternalScopeRef.get();
            if (scope != null) {
                return scope;
            }
            l1_2 job = new l1_2(null);
            t_2 dispatcher = g0_2.a;
            mainDispatcher = m_2.a;
            g_2 coroutineContext = g_2.a_2.a_3.d(job, mainDispatcher.h0());
            scope = new LifecycleCoroutineScopeImpl(lifecycle, coroutineContext);
        } while (!lifecycle.mInternalScopeRef.compareAndSet(null, scope));
        ve.a_2.h(scope, mainDispatcher.h0(), 0, new k_2(scope, null), 2, null);
        return scope;
    }

    public static final CharSequence timeAgo(Context $this$timeAgo, long millis) {
        long now = System.currentTimeMillis();
        long ago = now - millis;
        // Future times and anything older than a minute go to DateUtils with minute resolution. A
        // gap from 0 to exactly 60000 ms shows the just-now string.
        return (ago < 0 || ago > 60000L) ? DateUtils.getRelativeTimeSpanString(millis, now, 60000L, 262144) : $this$timeAgo.getString(R.string.android_ago_just_now);
    }

    public static int clampInt(int value, int min, int max) {
        // min is tested first. So when min > max, values below min return min and all others
        // return max.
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

    public static boolean readFullyOrEof(c7.j_2 input, byte[] target, int offset, int length, boolean allowEof) throws EOFException {
        try {
            // lets the compiler accept the EOFException catch below
            if (false) {
                throw (EOFException) null;
            }
            return input.n(target, offset, length, allowEof);
        } catch (EOFException e) {
            // End of input is reported as false only when allowEof is set. Otherwise the
            // EOFException reaches the caller.
            if (allowEof) {
                return false;
            }
            throw e;
        }
    }

    /**
     * Keeps reading until length bytes arrive or g returns -1, so the count can be short at end of
     * input. A length of 0 reads nothing and returns 0.
     */
    public static int readAtMost(c7.j_2 input, byte[] target, int offset, int length) {
        int produced = 0;
        while (produced < length) {
            int read = input.g(target, offset + produced, length - produced);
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
            // Values past the int range saturate, so the long from Math.round always fits the
            // cast.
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
            // Math.round(float) already saturates to the int range, so only NaN needs a separate
            // check.
            return Math.round(value);
        } else {
            throw new IllegalArgumentException("Cannot round NaN value.");
        }
    }

    public static final int getColorCompat(Context context, int res) {
        return u1.b_2.b(context, res);
    }

    public static final void showToastRes(Context context, int res) {
        String string = context.getString(res);
        // The toast is shown only when w4.a_2.g accepts the current and main loopers. Otherwise
        // the call does nothing.
        if (w4.a_2.g(Looper.myLooper(), Looper.getMainLooper())) {
            Toast newToast = Toast.makeText(context, string, 0);
            // The previous toast is cancelled so only one stays on screen. All three toast helpers
            // share ToastHolder.toast.
            Toast previous = ToastHolder.toast;
            if (previous != null) {
                previous.cancel();
            }

            ToastHolder.toast = newToast;
            newToast.show();
        }
    }

    public static final void showToastText(Context context, CharSequence text) {
        if (w4.a_2.g(Looper.myLooper(), Looper.getMainLooper())) {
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
        if (w4.a_2.g(Looper.myLooper(), Looper.getMainLooper())) {
            // 1 is Toast.LENGTH_LONG, where the other two helpers pass 0, LENGTH_SHORT.
            Toast newToast = Toast.makeText(context, message, 1);
            Toast previous = ToastHolder.toast;
            if (previous != null) {
                previous.cancel();
            }

            ToastHolder.toast = newToast;
            newToast.show();
        }
    }

    public static void showDialog(Context context, CharSequence title, CharSequence message, int gravity) {
        AlertDialog.Builder dialogBuilder = new MaterialAlertDialogBuilder(context);
        AlertController.AlertParams params = dialogBuilder.a;
        params.d = null;
        params.f = title;
        dialogBuilder.l();
    }
}
