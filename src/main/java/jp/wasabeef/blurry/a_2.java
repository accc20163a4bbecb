/*
 * Runnable for one blur job: it reads the job's context and, when the job has a callback, posts to
 * the main thread the work of blurring the bitmap and showing it as a drawable.
 */
package jp.wasabeef.blurry;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;

import blur.BlurHelper;

public class a_2 implements Runnable {

    public final b_2 a;

    public a_2(b_2 task) {
        a = task;
    }

    @Override
    public void run() {
        // The context is held weakly, so this may be null once it has been collected.
        final Context context = this.a.a.get();
        if (this.a.d != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    b_2 task = a_2.this.a;
                    Bitmap blurred = BlurHelper.blur(context, task.c, task.b);
                    // the callback shows the blurred bitmap in its target view
                    Blurry$a_2$a callback = (Blurry$a_2$a) task.d;
                    BitmapDrawable drawable = new BitmapDrawable(callback.this$0.a.getResources(), blurred);
                    callback.val$a.setImageDrawable(drawable);
                }
            });
        }
    }
}
