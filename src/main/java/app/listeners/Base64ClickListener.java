/*
 * Handles clicks on the Base64 screen, with one instance per button and a fixed type that picks
 * the action. Type 0 goes back, 1 decodes the input field, 2 encodes it, and any other value
 * copies the result to the clipboard. All state lives in fields of the activity passed in. The
 * listener only reads that activity's input widgets and writes to its result card and text view.
 */
package app.listeners;

import aa.cc.lee.Base64Activity;
import aa.leke.zz.R;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;

import com.tapadoo.alerter.Alerter;

import java.io.UnsupportedEncodingException;

public final class Base64ClickListener implements View.OnClickListener {
    /**
     * Picks the branch in onClick; any value other than 0, 1 and 2 falls to the copy branch.
     */
    public final int type;
    public final Base64Activity activity;

    public Base64ClickListener(Base64Activity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0:  // 关闭
                activity.onBackPressed();
                return;
            case 1:  // 解码
                // An empty field only flags the input layout with an error and leaves the result
                // card as it was.
                if (TextUtils.isEmpty(activity.textInputEditText.getText().toString())) {
                    // 在文本输入布局中设置错误消息，提示用户输入文本内容
                    activity.textInputLayout.setError(activity.getString(R.string.请输入文本内容));
                    activity.textInputLayout.setErrorEnabled(true);
                } else {
                    // Starting the transition before the visibility change lets the card's
                    // appearance animate.
                    TransitionHelper.beginTransition(activity.root);
                    activity.card.setVisibility(View.VISIBLE);
                    try {
                        String decodedString = "";
                        // Malformed Base64 makes decode throw IllegalArgumentException, which the
                        // outer catch swallows, so the card is shown but keeps its previous text.
                        // Decoded bytes are read as UTF-8, and invalid sequences become
                        // replacement characters.
                        byte[] decodedBytes = Base64.decode(activity.textInputEditText.getText().toString(), Base64.DEFAULT);
                        try {
                            decodedString = new String(decodedBytes, "UTF-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        activity.textView.setText(decodedString);
                    } catch (Exception ignored) {
                    }
                }
                return;
            case 2:  // 编码
                if (TextUtils.isEmpty(activity.textInputEditText.getText().toString())) {
                    // 在文本输入布局中设置错误消息，提示用户输入文本内容
                    activity.textInputLayout.setError(activity.getString(R.string.请输入文本内容));
                    activity.textInputLayout.setErrorEnabled(true);
                } else {
                    TransitionHelper.beginTransition(activity.root);
                    activity.card.setVisibility(View.VISIBLE);
                    try {
                        String encodedString = "";
                        try {
                            // DEFAULT wraps long output and ends it with a newline, so "hi" (bytes
                            // 0x68 0x69) shows as aGk= followed by a line break.
                            encodedString = Base64.encodeToString(activity.textInputEditText.getText().toString().getBytes("UTF-8"), Base64.DEFAULT);
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        activity.textView.setText(encodedString);
                    } catch (Exception ignored) {
                    }
                }
                return;
            default:  // 复制
                ClipboardManager clipboardManager = (ClipboardManager) (view.getContext().getSystemService(Context.CLIPBOARD_SERVICE));
                // Copies whatever the text view holds, which may be empty or an older result if no
                // conversion has run.
                ClipData clipData = ClipData.newPlainText("clipboard", activity.textView.getText().toString());
                clipboardManager.setPrimaryClip(clipData);
                // The clicked view's context is cast to Activity, so the button must sit in a view
                // whose context is an activity.
                Alerter success = Alerter.create((Activity) (view.getContext()));
                success.setTitle(R.string.复制成功);
                success.setText(R.string.已成功将内容复制到剪切板);
                success.setBackgroundColorInt(activity.getResources().getColor(R.color.success));
                success.show();
                return;
        }
    }
}
