/*
 * Dialog button listener that ignores the click; the single shared INSTANCE can serve any dialog
 * needing a do-nothing button.
 */
package app.listeners;

import aa.cc.lee.QRCodeActivity;

import android.content.DialogInterface;

public final class NoOpDialogListener implements DialogInterface.OnClickListener {
    public static final NoOpDialogListener INSTANCE = new NoOpDialogListener();

    @Override
    public final void onClick(DialogInterface dialog, int i) {
        int zero = QRCodeActivity.ZERO;
    }
}
