/*
 * Attaches the button handlers of a voice item's AlertDialog once it is shown, because getButton
 * returns null before that. The positive button goes to a ClickDispatcher for the item's holder
 * and position, and the negative one to DialogDismissListener kind 13. Replacing the buttons'
 * listeners also stops the dialog from closing on its own.
 */
package app.listeners;

import aa.cc.lee.QqVoiceActivity;

import android.content.DialogInterface;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

public final class QqVoiceDialogShowListener implements DialogInterface.OnShowListener {
    public final QqVoiceActivity.QqVoiceItemHolder owner;
    public final AlertDialog dialog;
    public final int position;

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        final QqVoiceActivity.QqVoiceItemHolder owner = this.owner;
        final AlertDialog dialog = this.dialog;
        int position = this.position;
        Button positiveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        Button negativeButton = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        positiveButton.setOnClickListener(new ClickDispatcher(owner, dialog, position));
        negativeButton.setOnClickListener(new app.listeners.DialogDismissListener(dialog, 13));
    }

    public QqVoiceDialogShowListener(QqVoiceActivity.QqVoiceItemHolder owner, AlertDialog dialog, int position) {
        this.owner = owner;
        this.dialog = dialog;
        this.position = position;
    }
}
