/*
 * Receives the two activity results used by the general settings screen's backup feature. Kind 0
 * handles the result of creating a backup document. Any other kind handles a picked file for
 * restore. In both cases a valid location shows a blocking loading dialog and starts a background
 * task with the owner, the Uri, a fresh empty object holder and that dialog.
 */
package app.settings;

import aa.leke.zz.R;

import android.content.Intent;
import android.net.Uri;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.LifecycleOwnerKt;

import app.ui.widget.LoadingDialogFragment;
import app.util3.UiUtils;

import kotlin.jvm.internal.Ref;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

public final class ActivityResultHandler implements ActivityResultCallback {
    /**
     * Fixed at construction. It decides whether the result value is cast to ActivityResult (kind
     * 0) or to Uri (any other value).
     */
    public final int kind;

    public final GeneralSettingsFragment owner;

    @Override
    public final void onActivityResult(Object value) {
        switch (kind) {
            case 0:
                {
                    // 创建备份文件后的结果
                    ActivityResult result = (ActivityResult) value;
                    Intent data = result.getData();
                    Uri uri = data == null ? null : data.getData();
                    // -1 is Activity.RESULT_OK. A cancelled picker or a missing Uri produces a
                    // failure toast and no export.
                    if (result.getResultCode() == -1 && uri != null) {
                        String string = owner.requireContext().getString(R.string.toast_wait_a_minute);
                        AlertDialog dialog = new LoadingDialogFragment(string, false, 0, 6).showDialog(owner.requireContext());
                        Ref.ObjectRef<String> ref = new Ref.ObjectRef<>();
                        new BackupExportTask(owner, uri, ref, dialog).start();
                    } else {
                        String message = owner.getString(R.string.toast_failed);
                        UiUtils.showToastText(owner.requireContext(), message);
                    }
                    return;
                }
            default:
                {
                    // 选择备份文件进行恢复
                    Uri uri = (Uri) value;
                    // A null Uri means the picker was dismissed, and it is ignored without a
                    // toast.
                    if (uri != null) {
                        String string = owner.requireContext().getString(R.string.toast_wait_a_minute);
                        AlertDialog dialog = new LoadingDialogFragment(string, false, 0, 6).showDialog(owner.requireContext());
                        Ref.ObjectRef<String> ref = new Ref.ObjectRef<>();
                        new BackupImportTask(owner, ref, uri, dialog).start();
                    }
                    return;
                }
        }
    }

    public ActivityResultHandler(GeneralSettingsFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

}
