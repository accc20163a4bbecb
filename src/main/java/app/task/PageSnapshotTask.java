/*
 * Takes a bitmap of the web view's visible area and saves it to the gallery. The drawing happens
 * on the calling thread, which must own the view; only the save runs on a new thread, and the
 * toast is posted back to the main looper.
 */
package app.task;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

import aa.leke.zz.R;
import aa.youhou.utils.Helper;
import app.util3.UiUtils;

/**
 * Screenshot of the page as shown: the web view is drawn into a bitmap on the main thread, then
 * saved to Pictures/Screenshots in the background; a toast tells when it is saved.
 */
public final class PageSnapshotTask {
    public final Context context;
    public final WebView webView;

    public PageSnapshotTask(Context context, WebView webView) {
        this.context = context;
        this.webView = webView;
    }

    public void execute() {
        int width = webView.getWidth();
        int height = webView.getHeight();
        // A view not laid out yet has zero size, and createBitmap throws for that, so nothing is
        // taken then.
        if (width <= 0 || height <= 0) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The view draws its scrolled content; move the canvas back so the visible part lands at 0,0.
        canvas.translate(-webView.getScrollX(), -webView.getScrollY());
        webView.draw(canvas);
        // The millisecond timestamp gives each shot its own name.
        String filename = "Screenshot_" + System.currentTimeMillis();
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            Helper.INSTANCE.saveBitmapToGallery(context, bitmap, filename, "Screenshots");
            main.post(() -> UiUtils.showToastRes(context, R.string.toast_save_successfully));
        }).start();
    }
}
