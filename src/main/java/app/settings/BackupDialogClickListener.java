/*
 * Handles the dialog buttons of the general settings screen, with behaviour picked by kind. Kind 0
 * is the backup/restore choice list. Kind 1 restarts the app after a language change. Any other
 * kind (2 in practice) confirms the backup item selection. Backup runs through the item dialog and
 * then createDocumentLauncher. Restore goes straight to getContentLauncher. Both launchers report
 * back to ActivityResultHandler.
 */
package app.settings;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import app.util3.UiUtils;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import kotlin.jvm.internal.Intrinsics;

public final class BackupDialogClickListener implements DialogInterface.OnClickListener {

    public final GeneralSettingsFragment owner;
    public final int kind;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.kind) {
            case 0:
                // which is the row index in the owner's ["备份", "恢复"] list: 0 opens the item picker
                // for backup, 1 starts a restore, and other values do nothing.
                if (which != 0) {
                    if (which == 1) {
                        try {
                            // Asks for a zip file to restore. Any failure to launch, such as
                            // having no picker, shows a toast instead.
                            this.owner.getContentLauncher.launch("application/zip", null);
                        } catch (Exception e) {
                            UiUtils.showToastRes(this.owner.requireContext(), aa.leke.zz.R.string.toast_intent_failed);
                        }
                    }
                } else {
                    MaterialAlertDialogBuilder materialAlertDialogBuilder = new MaterialAlertDialogBuilder(this.owner.requireContext());
                    materialAlertDialogBuilder.setTitle(aa.leke.zz.R.string.action_backup);
                    boolean[] checked = this.owner.backupItemsChecked;
                    // The owner's checked array is passed directly, so the dialog opens with the
                    // previous choices ticked. BackupItemChoiceListener writes every toggle back
                    // into the same array.
                    materialAlertDialogBuilder.setMultiChoiceItems(aa.leke.zz.R.array.setting_entries_backup_items, checked, new BackupItemChoiceListener(this.owner));
                    materialAlertDialogBuilder.setNegativeButton(android.R.string.cancel, null);
                    materialAlertDialogBuilder.setPositiveButton(android.R.string.ok, new BackupDialogClickListener(this.owner, 2));
                    materialAlertDialogBuilder.show();
                }
                break;
            case 1:
                Context context = this.owner.requireContext();
                Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
                context.startActivity(Intent.makeRestartActivityTask(intent != null ? intent.getComponent() : null));
                // Restarts the launcher task and then ends the process so the new language applies
                // from a fresh start. The throw only satisfies the compiler, because exit does not
                // return.
                System.exit(0);
                throw new RuntimeException("System.exit returned normally, while it was supposed to halt JVM.");
            default:
                boolean[] backupSelectedList = this.owner.backupItemsChecked;
                Intrinsics.checkNotNullParameter(backupSelectedList, "<this>");
                // 查找第一个被选中的备份项
                int index = -1;
                // Finds the first ticked item only to learn whether any is ticked. With all items
                // unticked the index stays −1 and OK does nothing.
                int length = backupSelectedList.length;
                for (int i = 0; i < length; ++i) {
                    if ((true) == backupSelectedList[i]) {
                        index = i;
                        break;
                    }
                }
                if (index >= 0) {
                    Intent documentIntent = new Intent("android.intent.action.CREATE_DOCUMENT");
                    documentIntent.addCategory("android.intent.category.OPENABLE");
                    documentIntent.putExtra("android.intent.extra.TITLE", "MilkBrowser.zip");
                    documentIntent.setType("application/zip");
                    // Launches the document creator only if some activity can handle it, which
                    // avoids ActivityNotFoundException. Otherwise a failure toast is shown.
                    if (documentIntent.resolveActivity(this.owner.requireContext().getPackageManager()) != null) {
                        owner.createDocumentLauncher.launch(documentIntent, null);
                    } else {
                        UiUtils.showToastText(this.owner.requireContext(),
                                owner.getString(aa.leke.zz.R.string.toast_intent_failed));
                    }
                }
        }
    }

    public BackupDialogClickListener(GeneralSettingsFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }
}
