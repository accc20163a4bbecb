/*
 * Dispatches clicks on the voice screen by a fixed type. Type 0 goes back, 1 requests the
 * activity's permission list, 2 opens the system folder picker for data-folder access, 3 shows a
 * dialog to bind an account number, and 4 shows a floating window. Type 5 and any other value
 * dismiss that window. The activity holds the shared state: its preferences keep the bound account
 * under "qq", and isFloatShowing records whether the floating window is up. Showing the window
 * requires the permission and binding steps to have succeeded first, plus the folder grant on
 * Android 11 and later.
 */
package app.listeners;

import com.tapadoo.alerter.Alerter;
import com.hjq.permissions.XXPermissions;
import aa.cc.lee.QqVoiceActivity;
import aa.leke.zz.R;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;
import androidx.documentfile.provider.DocumentFile;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.lzf.easyfloat.EasyFloat;
import com.lzf.easyfloat.enums.ShowPattern;
import com.lzf.easyfloat.enums.SidePattern;

import app.dialog.DataFolderAccess;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class QqVoiceClickListener implements View.OnClickListener {
    public final int type;
    public final QqVoiceActivity activity;

    public QqVoiceClickListener(QqVoiceActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int i = this.type;
        // Types 3 and above and negative types land here; only 3 and 4 have their own actions, and
        // every other value in this group, negatives included, dismisses the floating window.
        if (i >= 3 || i < 0) {
            if(i==3){
                AlertDialog dialog = new MaterialAlertDialogBuilder(activity).create();
                dialog.setTitle(activity.getString(R.string.绑定QQ));
                dialog.setMessage(activity.getString(R.string.绑定你当前使用的QQ账号));
                View dialogView = View.inflate(activity, R.layout.dialog_edit_tool, null);
                dialog.setView(dialogView);
                MaterialButton cancelButton = (MaterialButton) dialogView.findViewById(R.id.button1);
                MaterialButton confirmButton = (MaterialButton) dialogView.findViewById(R.id.button2);
                TextInputLayout textInputLayout = (TextInputLayout) dialogView.findViewById(R.id.textInputLayout);
                TextInputEditText textInputEditText = (TextInputEditText) dialogView.findViewById(R.id.textInputEditText);
                textInputLayout.setHint(R.string.请输入QQ号);
                textInputEditText.setInputType(0x00000002);
                // Input checks and the binding itself are handed to QqInputWatcher and
                // QqBindClickListener, which both get the input layout.
                textInputEditText.addTextChangedListener(new QqInputWatcher(activity, textInputLayout));
                cancelButton.setText(R.string.取消);
                cancelButton.setBackgroundColor(activity.getResources().getColor(R.color.itemBackColor));
                confirmButton.setText(R.string.确定);
                confirmButton.setBackgroundColor(activity.getResources().getColor(R.color.zts));
                cancelButton.setOnClickListener(new DialogDismissListener(dialog, 12));
                confirmButton.setOnClickListener(new QqBindClickListener(activity, textInputEditText, textInputLayout, dialog));
                dialog.show();
                // Width is set after show() to nine tenths of the screen, dividing before
                // multiplying: 1080 px gives 108 * 9 = 972, and 1085 px also gives 972.
                WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
                attributes.width = activity.getResources().getDisplayMetrics().widthPixels / 10 * 9;
                dialog.getWindow().setAttributes(attributes);
            }
            else if(i==4){
                SidePattern QUIT = SidePattern.RESULT_HORIZONTAL;
                ShowPattern showPattern = ShowPattern.ALL_TIME;
                // Checks run in order (permissions, then binding, then the data-folder grant on
                // Android 11 and later), and the first one that fails shows an error banner
                // instead of the window.
                if (XXPermissions.isGranted(activity, activity.permissions)) {
                    // An unbound account is detected when the stored value equals the placeholder
                    // that is also the default for an absent key.
                    if (!activity.preferences.getString("qq", "无").equals("无")) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                            if (activity.dataFolderAccess.isGranted()) {
                                // The flag is set before building, so a repeated tap while the
                                // window is up does nothing. The callback gets 0 here and 1 on
                                // older Android, and otherwise both paths build the same draggable
                                // window.
                                if (!activity.isFloatShowing) {
                                    activity.isFloatShowing = true;
                                    EasyFloat.Builder builder = new EasyFloat.Builder(activity);
                                    VoiceFloatCallback voiceFloatCallback = new VoiceFloatCallback(activity, 0);
                                    builder.setLayout(R.layout.voice_xfc, voiceFloatCallback);
                                    builder.setShowPattern(showPattern);
                                    builder.setSidePattern(QUIT);
                                    builder.setDragEnable(true);
                                    builder.setGravity(16, 0, 0);
                                    builder.show();
                                }
                            } else {
                                Alerter dialog = Alerter.create(activity);
                                dialog.setTitle(R.string.温馨提示);
                                dialog.setText(R.string.请开启data的访问权限);
                                dialog.setBackgroundColorInt(activity.getResources().getColor(R.color.error));
                                dialog.show();
                            }
                        } else if (!activity.isFloatShowing) {
                            activity.isFloatShowing = true;
                            EasyFloat.Builder builder = new EasyFloat.Builder(activity);
                            VoiceFloatCallback voiceFloatCallback = new VoiceFloatCallback(activity, 1);
                            builder.setLayout(R.layout.voice_xfc, voiceFloatCallback);
                            builder.setShowPattern(showPattern);
                            builder.setSidePattern(QUIT);
                            builder.setDragEnable(true);
                            builder.setGravity(16, 0, 0);
                            builder.show();
                        }
                    } else {
                        Alerter dialog = Alerter.create(activity);
                        dialog.setTitle(R.string.你还未绑定QQ);
                        dialog.setText(R.string.绑定你当前使用的QQ账号);
                        dialog.setBackgroundColorInt(activity.getResources().getColor(R.color.error));
                        dialog.show();
                    }
                } else {
                    Alerter dialog = Alerter.create(activity);
                    dialog.setTitle(R.string.温馨提示);
                    dialog.setText(R.string.请先开启悬浮窗权限后才能够使用);
                    dialog.setBackgroundColorInt(activity.getResources().getColor(R.color.error));
                    dialog.show();
                }
            }
            else if(i==5){
                // Clearing isFloatShowing lets type 4 show the window again.
                EasyFloat.dismiss(null,false);
                activity.isFloatShowing = false;
            }
            else{
                EasyFloat.dismiss(null,false);
                activity.isFloatShowing = false;
            }
        }
        else if (i == 0) {
            activity.onBackPressed();
        }
        else if(i==1){
            // PermissionResultListener handles the outcome; this branch shows nothing itself.
            XXPermissions request = XXPermissions.with(activity);
            request.permission(activity.permissions);
            request.request(new PermissionResultListener(activity));
        }
        else {
            DataFolderAccess dataFolderAccess = activity.dataFolderAccess;
            // Throws NullPointerException at once if the activity has no folder-access helper.
            Objects.requireNonNull(dataFolderAccess);
            Uri dataUri = Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata");
            // The fixed tree URI, run through DocumentFile, becomes the location the system picker
            // opens at.
            Uri uri = DocumentFile.fromTreeUri(dataFolderAccess.activity, dataUri).getUri();
            Intent intent = new Intent("android.intent.action.OPEN_DOCUMENT_TREE");
            intent.setFlags(195);
            intent.putExtra("android.provider.extra.INITIAL_URI", uri);
            // The chosen folder comes back to the helper's activity under the helper's own request
            // code, not through this listener.
            dataFolderAccess.activity.startActivityForResult(intent, dataFolderAccess.requestCode);
        }
    }
}
