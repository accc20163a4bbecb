/*
 * Handles the confirm button of a single-field dialog from ToolMenu. An empty field marks the
 * layout with an error, reusing its hint as the message, and keeps the dialog open. Otherwise the
 * text is read, the dialog dismissed, and code picks the action: a root shell command, a deep link
 * opened through an ACTION_VIEW intent, or asset clips joined and played by SoundPlayer.playClips.
 */
package app.toolmenu;

import aa.leke.zz.R;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import app.dialog.RootChecker;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.tapadoo.alerter.Alerter;

/**
 * Confirm button of ToolMenu's edit-field dialogs. An empty field shows an error on the layout;
 * otherwise the dialog closes and the code acts: 0 fakes the battery level (root), 1 opens a
 * QQ chat with the number, 2 opens the number's QQ profile card, 3 is the payment sound.
 */
public final class ConfirmClickListener implements View.OnClickListener {

    public final TextInputEditText editText;
    public final TextInputLayout textInputLayout;
    public final Context context;
    public final AlertDialog dialog;
    public final int code;

    public ConfirmClickListener(TextInputEditText editText, TextInputLayout textInputLayout, Context context, AlertDialog dialog, int code) {
        this.editText = editText;
        this.textInputLayout = textInputLayout;
        this.context = context;
        this.dialog = dialog;
        this.code = code;
    }

    @Override
    public void onClick(View view) {
        // TextUtils.isEmpty is true for null or zero-length text, so input of only spaces still
        // passes.
        if (TextUtils.isEmpty(editText.getText())) {
            textInputLayout.setError(textInputLayout.getHint());
            textInputLayout.setErrorEnabled(true);
            return;
        }
        String text = editText.getText().toString();
        dialog.dismiss();
        switch (code) {
            case 0:
                // Without root an Alerter banner says so instead, which needs the context to be an
                // Activity for the cast.
                if (RootChecker.isRooted()) {
                    // Typing 50 runs "dumpsys battery set level 50".
                    RootChecker.runCommand("dumpsys battery set level " + text, true);
                } else {
                    Alerter alerter = Alerter.create((Activity) context);
                    alerter.setTitle(R.string.无Root权限);
                    alerter.setText(R.string.没有Root权限);
                    alerter.setBackgroundColorInt(context.getResources().getColor(R.color.error));
                    alerter.show();
                }
                break;
            case 1:
                // The typed number becomes the uin parameter of the chat link, opened by whichever
                // app handles that scheme.
                context.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=" + text)));
                break;
            case 2:
                context.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("mqqapi://card/show_pslcard?src_type=internal&version=1&uin=" + text + "&card_type=person&source=qrcode")));
                break;
            default:
                // "到账", the amount's digits and decimal point one by one, then "元": one clip each under assets.
                java.util.ArrayList<String> clips = new java.util.ArrayList<>();
                clips.add("alipay/daozhang.wav");
                // Example: "12.5" gives the daozhang, 1, 2, dian, 5 and yuan clips, six files in
                // this order.
                for (char digit : text.toCharArray()) {
                    clips.add("alipay/" + (digit == '.' ? "dian" : digit) + ".wav");
                }
                clips.add("alipay/yuan.wav");
                SoundPlayer.playClips(context, clips);
                break;
        }
    }
}
