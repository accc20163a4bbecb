package app.listeners;

import aa.cc.lee.DeWatermarkActivity;

import android.graphics.Bitmap;
import android.view.View;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

//去水印图片加载完成回调
public class WatermarkResultCallback extends SimpleTarget {
    public final DeWatermarkActivity activity;
    public final View view;

    public WatermarkResultCallback(DeWatermarkActivity deWatermarkActivity, View view) {
        this.activity = deWatermarkActivity;
        this.view = view;
    }

    /**
     * The cast assumes the loader was set up to deliver a Bitmap. Any other type throws
     * ClassCastException.
     */
    @Override
    public void onResourceReady(Object obj, Transition lOptions) {
        Bitmap gifBitmap = (Bitmap) obj;

        // The rest of the work runs on a new thread, so it must not touch views directly.
        new Thread(new DispatchRunnable3(this, view, gifBitmap)).start();
    }
}
