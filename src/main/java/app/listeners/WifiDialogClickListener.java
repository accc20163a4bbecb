/*
 * Copies one field's text from a Wi-Fi network's dialog to the system clipboard, closes the dialog
 * and confirms with an Alerter banner. The row holder's owner supplies the activity used for the
 * clipboard service, the resources and the banner, and the field passed in decides what is copied.
 */
package app.listeners;

import aa.cc.lee.WifiActivity;
import aa.leke.zz.R;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.textfield.TextInputEditText;
import com.tapadoo.alerter.Alerter;

/**
 * Buttons of a Wi-Fi network's dialog: each copies the text of the field it was given (mode 0
 * the positive button, mode 1 the negative one), then closes the dialog.
 */
public final class WifiDialogClickListener implements View.OnClickListener {

    public final WifiActivity.WifiItemHolder holder;
    public final AlertDialog dialog;
    public final View contentView;
    public final TextInputEditText field;
    public final int mode;

    public WifiDialogClickListener(WifiActivity.WifiItemHolder holder, AlertDialog dialog, View contentView, TextInputEditText field, int mode) {
        this.holder = holder;
        this.dialog = dialog;
        this.contentView = contentView;
        this.field = field;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        WifiActivity activity = holder.owner;
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // String.valueOf turns the field's Editable into plain text; the label "clipboard" is only
        // the clip's description.
        clipboard.setPrimaryClip(ClipData.newPlainText("clipboard", String.valueOf(field.getText())));
        dialog.dismiss();
        // The banner is built on the owning activity, coloured with R.color.success, after the
        // dialog is already gone.
        Alerter alert = Alerter.create(activity);
        alert.setTitle(R.string.复制成功);
        alert.setText(R.string.已成功将内容复制到剪切板);
        alert.setBackgroundColorInt(activity.getResources().getColor(R.color.success));
        alert.show();
    }
}
