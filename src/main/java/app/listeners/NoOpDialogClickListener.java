/*
 * Dialog click listener that ignores every click. Its shared instance is the cancel button of the
 * colour dialogs.
 */
package app.listeners;

import android.content.DialogInterface;

public final class NoOpDialogClickListener implements DialogInterface.OnClickListener {

    public static final NoOpDialogClickListener instance = new NoOpDialogClickListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Intentionally does nothing.
    }
}
