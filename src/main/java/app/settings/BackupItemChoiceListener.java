/*
 * Mirrors each tick in the backup item dialog into the owner's backupItemsChecked at the same
 * index, which later decides whether a backup can proceed.
 */
package app.settings;

import android.content.DialogInterface;

public final class BackupItemChoiceListener implements DialogInterface.OnMultiChoiceClickListener {

    public final GeneralSettingsFragment owner;

    @Override
    public final void onClick(DialogInterface dialog, int which, boolean isChecked) {
        owner.backupItemsChecked[which] = isChecked;
    }

    public BackupItemChoiceListener(GeneralSettingsFragment owner) {
        this.owner = owner;
    }

}
