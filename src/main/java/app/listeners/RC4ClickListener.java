/*
 * Click handler for the RC4 screen, with the job picked by kind: 0 goes back, 1 decrypts, 2
 * encrypts, and any other value copies the result text to the clipboard. Both cipher paths first
 * require text and key, and put an error on the layout of the first empty field. They then fade in
 * the result card. Decryption hands text, key and the GBK charset to Rc4.decrypt. Encryption turns
 * the text into GBK bytes, encrypts them with the key and shows the result as lowercase hex, two
 * digits per byte.
 */
package app.listeners;

import aa.cc.lee.RC4Activity;
import aa.leke.zz.R;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.AutoCompleteTextView;

import com.tapadoo.alerter.Alerter;
import androidx.transition.Fade;
import androidx.transition.TransitionManager;

public final class RC4ClickListener implements android.view.View.OnClickListener {
    public final int kind;
    public final RC4Activity activity;

    @Override
    public final void onClick(View view) {

        switch (kind) {
            case 0:
                activity.onBackPressed();
                break;
            case 1:
                // The checks run in order, so if both fields are empty only the text field gets an
                // error on this click.
                if (TextUtils.isEmpty(activity.textInputEditText.getText().toString())) {
                    activity.textInputLayout.setError(activity.getString(R.string.请输入文本内容));
                    activity.textInputLayout.setErrorEnabled(true);
                } else if (TextUtils.isEmpty(activity.textInputEditText1.getText().toString())) {
                    activity.textInputLayout1.setError(activity.getString(R.string.请输入密钥));
                    activity.textInputLayout1.setErrorEnabled(true);
                } else {
                    // The result card is shown before decrypting. If decrypt throws, the card
                    // is cleared and the text field shows the error.
                    TransitionManager.beginDelayedTransition(activity.root, new Fade());
                    activity.card.setVisibility(View.VISIBLE);
                    try {
                        activity.textView.setText(RC4Activity.Rc4.decrypt(activity.textInputEditText.getText().toString(), activity.textInputEditText1.getText().toString(), "GBK"));
                    } catch (Exception e) {
                        activity.textView.setText("");
                        activity.textInputLayout.setError(activity.getString(R.string.解析失败));
                        activity.textInputLayout.setErrorEnabled(true);
                    }
                }
                break;
            case 2:
                String result;
                if (TextUtils.isEmpty(activity.textInputEditText.getText().toString())) {
                    activity.textInputLayout.setError(activity.getString(R.string.请输入文本内容));
                    activity.textInputLayout.setErrorEnabled(true);
                } else if (TextUtils.isEmpty(activity.textInputEditText1.getText().toString())) {
                    activity.textInputLayout1.setError(activity.getString(R.string.请输入密钥));
                    activity.textInputLayout1.setErrorEnabled(true);
                } else {
                    // The card is also shown before encrypting; if encryption throws, the card
                    // stays visible with the text it already held.
                    TransitionManager.beginDelayedTransition(activity.root, new Fade());
                    activity.card.setVisibility(View.VISIBLE);
                    try {
                        AutoCompleteTextView textView = activity.textView;
                        String plainText = activity.textInputEditText.getText().toString();
                        String key = activity.textInputEditText1.getText().toString();
                        if (plainText != null && key != null) {
                            // In GBK each ASCII character takes one byte and each Chinese
                            // character two, so the byte count follows the text's mix of
                            // characters.
                            byte[] bytes = RC4Activity.Rc4.encrypt(plainText.getBytes("GBK"), key);
                            StringBuffer hexString = new StringBuffer();
                            for (int i = 0; i < bytes.length; i++) {
                                // Masking with 0xFF reads the signed byte as 0 to 255: byte -1
                                // becomes 255 and prints "ff" rather than "ffffffff".
                                String hex = Integer.toHexString(bytes[i] & 0xFF);
                                // Values under 16 give one hex digit, so a zero is added in front:
                                // byte 10 gives "a", written as "0a".
                                if (hex.length() < 2) {
                                    hexString.append(0);
                                }
                                hexString.append(hex);
                            }
                            // The hex string is twice as long as the encrypted bytes; 3 bytes give
                            // 6 characters.
                            result = hexString.toString();
                        } else {
                            result = null;
                        }

                        textView.setText(result);
                    } catch (Exception e) {
                    }
                }
                break;
            default:
                ((ClipboardManager) view.getContext().getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("clipboard", activity.textView.getText().toString()));
                final Alerter dialog = Alerter.create((Activity) view.getContext());
                dialog.setTitle(R.string.复制成功);
                dialog.setText(R.string.已成功将内容复制到剪切板);
                dialog.setBackgroundColorInt(activity.getResources().getColor(R.color.success));
                dialog.show();
                break;
        }
    }

    public RC4ClickListener(RC4Activity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }
}
