/*
 * Sends a stored Message to its target Handler when a dialog button is clicked; both type values
 * take the same path, and a null message does nothing.
 */
package app.browser2;

import android.content.DialogInterface;
import android.os.Message;

public final class MessageClickListener implements DialogInterface.OnClickListener {
    public final int type;
    public final Message message;

    public MessageClickListener(Message message, int i) {
        this.type = i;
        this.message = message;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int i) {
        switch (this.type) {
            case 0:
                // Whichever button is pressed, the same message is dispatched, so the type does
                // not change the outcome.
                if (this.message != null) {
                    this.message.sendToTarget();
                }
                return;
            default:
                if (this.message != null) {
                    this.message.sendToTarget();
                }
                return;
        }
    }
}
