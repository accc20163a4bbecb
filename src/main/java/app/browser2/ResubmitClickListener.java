/*
 * Each dialog button gets its own listener holding the message to send; a click sends that message
 * to its target, and a null message makes the click do nothing.
 */
package app.browser2;

import android.content.DialogInterface;
import android.os.Message;

/**
 * Buttons of the form-resubmission dialog: kind 0 (OK) sends the page's "resend" message, kind 1
 * (cancel) its "don't resend" message, so WebView does one or the other.
 */
public final class ResubmitClickListener implements DialogInterface.OnClickListener {
    public final Message message;
    public final int kind;

    public ResubmitClickListener(Message message, int kind) {
        this.message = message;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (message != null) {
            message.sendToTarget();
        }
    }
}
