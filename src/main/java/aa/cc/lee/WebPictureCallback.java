package aa.cc.lee;

import android.graphics.Bitmap;
import android.view.View;

import app.listeners.DispatchRunnable3;

/**
 * Passes each loaded bitmap, with its target view and this callback, to DispatchRunnable3 on a new
 * thread.
 */
public class WebPictureCallback extends o5.f_2 {
    public final WebPictureActivity.ImageAdapter owner;
    public final View targetView;
    public WebPictureCallback(WebPictureActivity.ImageAdapter f,View view){
        owner = f;
        targetView = view;
    }
    @Override
    public void k(Object object2, p5.b_2 options) {
        Bitmap head = (Bitmap) object2;
        new Thread(new DispatchRunnable3(this, targetView, head)).start();
    }
}
