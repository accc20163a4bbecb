/*
 * Runs one UI task for a BrowserWebViewClient, chosen by the integer given at construction. The
 * task either pushes the view's block count to the tab listener, hides the progress bar, shows a
 * dialog, or rewrites the loaded error page by script. It reads the owner's webView and context
 * fields. Any Throwable, including the InterruptedException the sleep can raise, is rethrown
 * unchanged and unchecked.
 */
package app.browser2;

import aa.leke.zz.R;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import java.io.ByteArrayOutputStream;

import app.ui.click.DialogClickHandler;
import app.browser3.WebTabListener;

/**
 * Type 0 reports the block count; 1 and every other unlisted value hide progress; 2 shows the
 * dialog; 3 restyles the error page.
 */
public final class BrowserTaskRunnable implements Runnable {
    public final int type;
    public final BrowserWebViewClient owner;

    public BrowserTaskRunnable(BrowserWebViewClient browserWebViewClient, int i) {
        this.type = i;
        this.owner = browserWebViewClient;
    }

    @Override // java.lang.Runnable
    public final void run() {
        try {
            switch (this.type) {
                case 0: {
                    WebTabListener webTabListener = this.owner.webView.getBrowserController();
                    if (webTabListener != null) {
                        webTabListener.updateBlockCount(this.owner.webView.getBlockCount());
                    }
                    return;
                }
                case 1: {
                    WebTabListener webTabListener = this.owner.webView.getBrowserController();
                    if (webTabListener != null) {
                        webTabListener.setProgressVisible(false);
                    }
                    return;
                }
                case 2: {
                    MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this.owner.context);
                    builder.setMessage("\u6b64\u9875\u9762\u91cd\u5b9a\u5411\u8fc7\u591a\uff0c\u5c1d\u8bd5\u6e05\u9664Cookies");
                    // A fixed message whose OK button goes to DialogClickHandler built around the
                    // owner.
                    builder.setPositiveButton(android.R.string.ok, new DialogClickHandler(this.owner));
                    builder.show();
                    return;
                }
                case 3: {
                    // Restyle the default error page and show the bundled warning image
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    // If the warning image fails to decode, the stream stays empty. The data URI
                    // then has an empty payload, and width and height are written into the script
                    // as null.
                    Bitmap bitmap = BitmapFactory.decodeStream(this.owner.context.getResources().openRawResource(R.raw.warning));
                    if (bitmap != null) {
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                    }
                    // NO_WRAP keeps the Base64 text on one line, so it fits inside the script's
                    // double-quoted string.
                    String imageData = "data:image/png;base64," + Base64.encodeToString(stream.toByteArray(), Base64.NO_WRAP);
                    String tip = this.owner.context.getString(R.string.dialog_error_tip);
                    String tip2 = this.owner.context.getString(R.string.dialog_error_tip2);
                    Integer width = bitmap == null ? null : Integer.valueOf(bitmap.getWidth());
                    Integer height = bitmap == null ? null : Integer.valueOf(bitmap.getHeight());
                    // The script expects at least one style, p and img element. It appends CSS to
                    // the first style, puts tip in the first paragraph followed by two line breaks
                    // and tip2, then swaps in the image with its pixel size.
                    String script = "\n                    (function() {\n                        document.getElementsByTagName('style')[0].innerHTML += \"body { pointer-events: none; user-select: none; margin: 30px; padding-top: 40px; text-align: center; background-color: #ffffff; color: #000000;} img{width: 128px; height: 128px; margin-bottom: 20px;}\"\n                        document.getElementsByTagName('p')[0].innerHTML = '"
                            + tip
                            + "';\n                        document.getElementsByTagName('p')[0].innerHTML += '<br><br>"
                            + tip2
                            + "';\n                        var img = document.getElementsByTagName('img')[0]\n                        img.src = \""
                            + imageData + "\"\n                        img.width = " + width
                            + "\n                        img.height = " + height
                            + "\n                    })()\n                ";
                    // Sleeps 100 ms on the running thread before injecting the script.
                    Thread.sleep(100L);
                    this.owner.webView.evaluateJavascript(script, null);
                    return;
                }
                default: {
                    WebTabListener webTabListener = this.owner.webView.getBrowserController();
                    if (webTabListener != null) {
                        webTabListener.setProgressVisible(false);
                    }
                    return;
                }
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows checked exceptions (Thread.sleep) without declaring them
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Because T is erased, the cast does nothing at runtime and the original Throwable escapes
        // as it is. The RuntimeException return type only lets the caller write "throw
        // rethrow(...)"; the method never returns.
        throw (T) thrown;
    }
}
