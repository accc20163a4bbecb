/*
 * Replaces the click handling on both buttons of an AlertDialog as soon as it is shown, so that
 * each tap goes to a DialogDismissListener. The kind given to the constructor picks the pair of
 * codes: 0 gives 6 for the positive button and 7 for the negative one, and any other value gives
 * 10 and 11.
 */
package app.listeners;

import aa.cc.lee.MainActivity;
import aa.cc.lee.QqVoiceActivity;

import android.content.DialogInterface;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

public final class DialogShowListener implements DialogInterface.OnShowListener {
     public final int kind;
     public final AlertDialog dialog;

     public DialogShowListener(AlertDialog dialog, int kind) {
          this.kind = kind;
          this.dialog = dialog;
     }

     @Override
     public final void onShow(DialogInterface dialogInterface) {
          // The buttons are fetched here, after show, because getButton has real buttons only once
          // the dialog has been created, and show guarantees that.
          switch(this.kind) {
               case 0: {
                    AlertDialog dialog = this.dialog;
                    // The static is read only so that MainActivity is initialised. The value is
                    // never used.
                    int classInit = MainActivity.CLASS_INIT;
                    Button positiveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
                    Button negativeButton = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
                    positiveButton.setOnClickListener(new DialogDismissListener(dialog, 6));
                    negativeButton.setOnClickListener(new DialogDismissListener(dialog, 7));
                    return;
               }
               // Every kind other than 0 falls here, not just 1.
               default: {
                    AlertDialog dialog = this.dialog;
                    int classInit = QqVoiceActivity.CLASS_INIT;
                    Button positiveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
                    Button negativeButton = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
                    positiveButton.setOnClickListener(new DialogDismissListener(dialog, 10));
                    negativeButton.setOnClickListener(new DialogDismissListener(dialog, 11));
                    return;
               }
          }
     }
}
