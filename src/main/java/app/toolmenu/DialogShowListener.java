/*
 * Wires an AlertDialog's buttons when the dialog is shown, because getButton returns null before
 * then. Mode 0 sets up the camera flow and any other mode sets up the storage flow. The positive
 * button gets a DialogButtonListener and the negative one a DialogDismissListener.
 */
package app.toolmenu;

import app.listeners.DialogDismissListener;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

public final class DialogShowListener implements DialogInterface.OnShowListener {
    public final int mode;
    public final AlertDialog dialog;
    public final Context context;

    @Override
    public void onShow(DialogInterface dialogInterface) {
        switch (this.mode) {
            case 0: {
                AlertDialog dialog = this.dialog;
                Context context = this.context;
                // Setting listeners directly on the buttons replaces AlertDialog's automatic
                // dismissal, which is why DialogButtonListener calls dismiss itself.
                Button button = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
                Button button2 = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
                button.setOnClickListener(new DialogButtonListener(dialog, context, 1));
                button2.setOnClickListener(new DialogDismissListener(dialog, 21));
                break;
            }
            default: {
                AlertDialog dialog = this.dialog;
                Context context = this.context;
                Button button = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
                Button button2 = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
                // Mode 2 reaches DialogButtonListener's default branch, the
                // MANAGE_EXTERNAL_STORAGE request.
                button.setOnClickListener(new DialogButtonListener(dialog, context, 2));
                button2.setOnClickListener(new DialogDismissListener(dialog, 25));
            }
        }
    }

    public DialogShowListener(AlertDialog alertDialog, Context context, int i) {
        this.mode = i;
        this.dialog = alertDialog;
        this.context = context;
    }
}
