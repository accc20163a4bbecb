/*
 * Glide target for the web picture adapter. It casts the ready resource to a Bitmap and starts a
 * new thread that runs a DispatchRunnable3 holding this target, the target view and the bitmap.
 */
package aa.cc.lee;

import android.graphics.Bitmap;
import android.view.View;

import app.listeners.DispatchRunnable3;

public class WebPictureCallback extends com.bumptech.glide.request.target.SimpleTarget {
    public final WebPictureActivity.ImageAdapter owner;
    public final View targetView;
    public WebPictureCallback(WebPictureActivity.ImageAdapter f,View view){
        owner = f;
        targetView = view;
    }
    @Override
    public void onResourceReady(Object object2, com.bumptech.glide.request.transition.Transition options) {
        // The request must deliver a Bitmap; any other resource type throws ClassCastException
        // here.
        Bitmap head = (Bitmap) object2;
        new Thread(new DispatchRunnable3(this, targetView, head)).start();
    }
}
