/*
 * Handles clicks on a text-styling screen, with the type set per button. Type 0 goes back, 1
 * clears the input and hides the result card, and 2 rewrites the input into the result text view.
 * Any other value copies the result to the clipboard and shows a success banner. The input and
 * output widgets belong to the activity passed in.
 */
package app.listeners;

import com.tapadoo.alerter.Alerter;
import aa.cc.lee.MiniEnglishActivity;
import aa.leke.zz.R;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

public final class MiniEnglishClickListener implements View.OnClickListener {
    public final int type;
    public final MiniEnglishActivity activity;

    public MiniEnglishClickListener(MiniEnglishActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int i = this.type;
        if (i == 0) {
            activity.onBackPressed();
        } else if (i == 1) {
            // Beginning the transition before clearing the text and hiding the card lets both
            // changes animate.
            TransitionHelper.beginTransition(activity.root);
            activity.textInputEditText.setText("");
            activity.card.setVisibility(View.GONE);
        } else if (i == 2) {
            if (TextUtils.isEmpty(activity.textInputEditText.getText().toString())) {
                activity.textInputLayout.setError(activity.getString(R.string.请输入文本内容));
                activity.textInputLayout.setErrorEnabled(true);
                return;
            }
            TransitionHelper.beginTransition(activity.root);
            activity.card.setVisibility(View.VISIBLE);
            try {
                // The input is uppercased first, then each letter from A to Z is replaced in turn
                // by one fixed character, with S and X becoming lowercase s and x. No replacement
                // emits an uppercase Latin letter, so later steps never rewrite earlier output.
                // For "ab" the chain sees "AB" and yields the characters set for A and B, while
                // digits and punctuation pass through unchanged.
                activity.textView.setText(activity.textInputEditText.getText().toString().toUpperCase().replace("A", "\u1d00").replace("B", "\u0299").replace("C", "\u1d04").replace("D", "\u1d05").replace("E", "\u1d07").replace("F", "\u0493").replace("G", "\u0262").replace("H", "\u029c").replace("I", "\u026a").replace("J", "\u1d0a").replace("K", "\u1d0b").replace("L", "\u029f").replace("M", "\u1d0d").replace("N", "\u0274").replace("O", "\u1d0f").replace("P", "\u1d18").replace("Q", "\u01eb").replace("R", "\u0280").replace("S", "s").replace("T", "\u1d1b").replace("U", "\u1d1c").replace("V", "\u1d20").replace("W", "\u1d21").replace("X", "x").replace("Y", "\u028f").replace("Z", "\u1d22"));
            } catch (Exception ignored) {
            }
        } else {
            ClipboardManager clipboardManager = (ClipboardManager) (view.getContext().getSystemService(Context.CLIPBOARD_SERVICE));
            ClipData clipData = ClipData.newPlainText("clipboard", activity.textView.getText().toString());
            clipboardManager.setPrimaryClip(clipData);
            Alerter dialog = Alerter.create((Activity) (view.getContext()));
            dialog.setTitle(R.string.复制成功);
            dialog.setText(R.string.已成功将内容复制到剪切板);
            dialog.setBackgroundColorInt(activity.getResources().getColor(R.color.success));
            dialog.show();
        }
    }
}
