/*
 * Holds the inputs of one blur job, read by the runnable class a_2: a weak reference to the
 * context, the bitmap, b and the callback d.
 */
package jp.wasabeef.blurry;

import android.content.Context;
import android.graphics.Bitmap;

import java.lang.ref.WeakReference;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class b_2 {

    /**
     * One cached thread pool shared by all instances.
     */
    public static final ExecutorService e = Executors.newCachedThreadPool();
    public final android.support.v4.media.session.b_2 b;
    public final a_2 d;
    public final WeakReference<Context> a;
    public final Bitmap c;

    public b_2(Context context, Bitmap bitmap, android.support.v4.media.session.b_2 session, a_2 callback) {
        this.b = session;
        this.d = callback;
        this.a = new WeakReference<>(context);
        this.c = bitmap;
    }

    public interface a_2 {
    }
}
