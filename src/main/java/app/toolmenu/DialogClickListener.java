/*
 * Carries out the choice made in one of ToolMenu's single-choice dialogs when its button is
 * pressed. The checked row is read from the dialog's list view. Depending on code, it indexes a
 * fixed command table or becomes part of a wm density command; codes 3 and 5 instead open a
 * custom-DPI dialog or start WallpaperSaver on a new thread. Every shell command goes through
 * runAsRoot, which shows an Alerter banner instead when root is missing.
 */
package app.toolmenu;

import aa.leke.zz.R;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;

import app.dialog.RootChecker;
import app.dialog.UiHelper;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.tapadoo.alerter.Alerter;

/**
 * Buttons of ToolMenu's choice dialogs; the chosen row is read from the dialog's list.
 * 0: reboot modes, 1: set the chosen DPI, 2: restore the DPI, 3: custom DPI, 4: hide or show
 * the status and navigation bars (codes 0-4 need root), 5: save the home-screen wallpaper.
 */
public final class DialogClickListener implements DialogInterface.OnClickListener {

    /** Rows of the reboot dialog, in ToolMenu's order. */
    private static final String[] REBOOT_COMMANDS = {"reboot", "setprop ctl.restart zygote",
            "killall com.android.systemui", "reboot -p", "reboot recovery", "reboot bootloader",
            "setprop persist.sys.safemode 1 && reboot"};
    /** Rows of the bars dialog: status bar, navigation bar, both, restore. */
    private static final String[] BAR_COMMANDS = {"settings put global policy_control immersive.status=*",
            "settings put global policy_control immersive.navigation=*",
            "settings put global policy_control immersive.full=*",
            "settings put global policy_control null"};

    public final Context context;
    public final int code;

    public DialogClickListener(Context context, int code) {
        this.context = context;
        this.code = code;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // A dialog button, not a row, triggers this, so which names the button and the row comes
        // from the list's checked position.
        int checked = ((AlertDialog) dialogInterface).getListView().getCheckedItemPosition();
        switch (code) {
            case 0:
                // Row 3, for example, runs "reboot -p"; the table order must match the dialog's
                // rows.
                runAsRoot(REBOOT_COMMANDS[checked]);
                break;
            case 1:
                // The row's item is used as its text, so a row reading 480 gives "wm density 480".
                runAsRoot("wm density " + ((AlertDialog) dialogInterface).getListView().getItemAtPosition(checked));
                break;
            case 2:
                runAsRoot("wm density reset");
                break;
            case 3:
                showCustomDpiDialog();
                break;
            case 4:
                runAsRoot(BAR_COMMANDS[checked]);
                break;
            default:
                // The only row saves the home-screen wallpaper; WallpaperSaver closes the loading dialog.
                UiHelper.showLoadingDialog(context);
                new Thread(new WallpaperSaver(context, 0)).start();
                break;
        }
    }

    private void runAsRoot(String command) {
        // Returns after running, so the banner below shows only without root.
        if (RootChecker.isRooted()) {
            RootChecker.runCommand(command, true);
            return;
        }
        // Alerter is built on an Activity, so the context must be one or this cast fails.
        Alerter dialog = Alerter.create((Activity) context);
        dialog.setTitle(R.string.无Root权限);
        dialog.setText(R.string.没有Root权限);
        dialog.setBackgroundColorInt(context.getResources().getColor(R.color.error));
        dialog.show();
    }

    private void showCustomDpiDialog() {
        AlertDialog d = new MaterialAlertDialogBuilder(context).create();
        d.setTitle(R.string.自定义);
        View view = View.inflate(context, R.layout.dialog_edit_tool, null);
        TextInputEditText editText = view.findViewById(R.id.textInputEditText);
        TextInputLayout textInputLayout = view.findViewById(R.id.textInputLayout);
        MaterialButton button1 = view.findViewById(R.id.button1);
        MaterialButton button2 = view.findViewById(R.id.button2);
        textInputLayout.setHint(R.string.请输入DPI值);
        // 2 is InputType.TYPE_CLASS_NUMBER.
        editText.setInputType(2);
        button1.setText(R.string.取消);
        button1.setBackgroundColor(context.getResources().getColor(R.color.itemBackColor));
        button2.setText(R.string.修改);
        button2.setBackgroundColor(context.getResources().getColor(R.color.zts));
        button1.setOnClickListener(v -> d.dismiss());
        button2.setOnClickListener(v -> {
            // An empty field keeps the dialog open with an error under the field.
            if (TextUtils.isEmpty(editText.getText())) {
                textInputLayout.setError(context.getString(R.string.请输入DPI值));
                textInputLayout.setErrorEnabled(true);
                return;
            }
            d.dismiss();
            // Example: typing 420 runs "wm density 420"; parseInt drops leading zeros, so 0420
            // runs the same.
            runAsRoot("wm density " + Integer.parseInt(editText.getText().toString()));
        });
        d.setView(view);
        d.show();
        // The attributes are changed after show, once the window exists. Width becomes nine tenths
        // of the screen, dividing first in integers: 1080 px gives 1080 / 10 * 9 = 972, and 1085
        // px gives 972 as well.
        WindowManager.LayoutParams lp = d.getWindow().getAttributes();
        lp.width = context.getResources().getDisplayMetrics().widthPixels / 10 * 9;
        d.getWindow().setAttributes(lp);
    }
}
