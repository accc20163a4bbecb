/*
 * Drives the buttons of Utf8Activity, with mode choosing the action: 0 goes back, 1
 * percent-encodes the input as UTF-8, 2 decodes it, and 3 or any other value copies the shown
 * result to the clipboard. Encoding and decoding both reject empty input with an error on the
 * input layout. Otherwise they fade in the result card and write the outcome to textView, which is
 * the text the copy action later reads.
 */
package app.listeners;

import aa.cc.lee.Utf8Activity;
import aa.leke.zz.R;

import com.tapadoo.alerter.Alerter;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import java.net.URLDecoder;
import java.net.URLEncoder;

import androidx.transition.Fade;
import androidx.transition.TransitionManager;

public final class Utf8ClickListener implements View.OnClickListener {

    public final int mode;
    public final Utf8Activity activity;

    public Utf8ClickListener(Utf8Activity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            case 0:
                Utf8Activity activity = this.activity;
                activity.onBackPressed();
                return;
            case 1:
                Utf8Activity activity1 = this.activity;
                if (TextUtils.isEmpty(activity1.textInputEditText.getText().toString())) {
                    activity1.textInputLayout.setError(activity1.getString(R.string.请输入文本内容));
                    activity1.textInputLayout.setErrorEnabled(true);
                } else {
                    TransitionManager.beginDelayedTransition(activity1.root, new Fade());
                    activity1.card.setVisibility(android.view.View.VISIBLE);
                    try {
                        // URLEncoder uses form encoding: a b becomes a+b, and each non-ASCII
                        // character becomes its UTF-8 bytes as percent escapes. If an exception is
                        // thrown, textView keeps its old text even though the card is already
                        // visible.
                        activity1.textView.setText(URLEncoder.encode(
                                activity1.textInputEditText.getText().toString(),
                                "utf-8"
                        ));
                    } catch (Exception e) {
                    }
                }
                break;
            case 2:
                Utf8Activity activity2 = this.activity;
                if (TextUtils.isEmpty(activity2.textInputEditText.getText().toString())) {
                    activity2.textInputLayout.setError(activity2.getString(R.string.请输入文本内容));
                    activity2.textInputLayout.setErrorEnabled(true);
                } else {
                    TransitionManager.beginDelayedTransition(activity2.root, new Fade());
                    activity2.card.setVisibility(android.view.View.VISIBLE);
                    try {
                        // Decoding reverses this, turning + into a space and %41 into A. A
                        // malformed escape such as a lone % throws, and the exception is caught
                        // with textView keeping its previous text.
                        activity2.textView.setText(URLDecoder.decode(
                                activity2.textInputEditText.getText().toString(),
                                "utf-8"
                        ));
                    } catch (Exception e) {
                    }
                }
                break;
            case 3:
            default:
                Utf8Activity activity3 = this.activity;
                android.content.ClipboardManager clipboardManager = (android.content.ClipboardManager)
                        v.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clipData = ClipData.newPlainText("clipboard", activity3.textView.getText().toString());
                clipboardManager.setPrimaryClip(clipData);

                // The view's context is cast to Activity for Alerter, so this listener must be
                // attached to a view whose context is an Activity.
                Alerter dialog = Alerter.create((Activity) v.getContext());
                dialog.setTitle(R.string.复制成功);
                dialog.setText(R.string.已成功将内容复制到剪切板);
                dialog.setBackgroundColorInt(activity3.getResources().getColor(R.color.success));
                dialog.show();
        }
    }
}
