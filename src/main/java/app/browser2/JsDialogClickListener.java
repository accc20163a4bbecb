/*
 * Answers a pending JavaScript dialog when one of its buttons is clicked, confirming or cancelling
 * the JsResult according to mode. A null result makes the click a no-op. The page's script waits
 * until confirm or cancel is called on its result.
 */
package app.browser2;

import android.content.DialogInterface;
import android.webkit.JsResult;

public final class JsDialogClickListener implements DialogInterface.OnClickListener {
    // 1 and 2 confirm the result, every other mode cancels it
    public final int mode;
    public final JsResult result;

    public JsDialogClickListener(JsResult jsResult, int mode) {
        this.mode = mode;
        this.result = jsResult;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        JsResult jsResult;
        switch (this.mode) {
            case 0:
                jsResult = this.result;
                if (jsResult != null) {
                    jsResult.cancel();
                }
                return;
            case 1:
                jsResult = this.result;
                if (jsResult != null) {
                    jsResult.confirm();
                }
                return;
            case 2:
                jsResult = this.result;
                if (jsResult != null) {
                    jsResult.confirm();
                }
                return;
            default:
                jsResult = this.result;
                if (jsResult != null) {
                    jsResult.cancel();
                }
                return;
        }
    }
}
