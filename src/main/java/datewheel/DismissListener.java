/*
 * Empty dismiss callback: closing the dialog runs no code here, so any cleanup on dismiss belongs
 * in onDismiss.
 */
package datewheel;

import android.content.DialogInterface;

/**
 * Dismiss listener of the event editor's date dialog. The dialog is built anew for every
 * opening, so closing it has nothing to keep or undo.
 */
public class DismissListener implements DialogInterface.OnDismissListener {
    @Override
    public void onDismiss(DialogInterface dialog) {
    }
}
