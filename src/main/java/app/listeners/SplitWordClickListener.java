package app.listeners;

import com.tapadoo.alerter.Alerter;
import aa.cc.lee.SplitWordActivity;
import aa.leke.zz.R;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

/**
 * Click handler for the word-split screen. Action 0 goes back, 1 starts splitting, and any other
 * value copies the result.
 */
public final class SplitWordClickListener implements View.OnClickListener {
    public final int action;
    public final SplitWordActivity activity;

    public SplitWordClickListener(SplitWordActivity splitWordFragment, int i) {
        this.action = i;
        this.activity = splitWordFragment;
    }

    @Override
    public final void onClick(View view) {

        switch (this.action) {
            case 0:
                //返回键
                SplitWordActivity splitWordActivity = this.activity;
                splitWordActivity.onBackPressed();
                break;
            case 1:
                //开始分词
                splitWordActivity = this.activity;
                // Empty text only sets an error. The result card is not shown and no thread
                // starts.
                if (TextUtils.isEmpty(splitWordActivity.textInputEditText.getText().toString())) {
                    splitWordActivity.textInputLayout.setError(splitWordActivity.getString(R.string.请输入文本内容));
                    splitWordActivity.textInputLayout.setErrorEnabled(true);
                } else {
                    TransitionManager.beginDelayedTransition(splitWordActivity.root, new AutoTransition());
                    splitWordActivity.card.setVisibility(View.VISIBLE);
                    try {
                        // The text is read on the UI thread and passed as a char array.
                        // TaskRunnable receives only that array and the activity.
                        char[] charArray = splitWordActivity.textInputEditText.getText().toString().toCharArray();
                        new Thread(new TaskRunnable(splitWordActivity, charArray)).start();
                    } catch (Exception ignored) {
                    }
                }
                break;
            // The copy takes the result TextView's text, not the input field. The label
            // "clipboard" is only a description.
            default:
                //复制按钮
                SplitWordActivity listener3 = this.activity;
                ((ClipboardManager) view.getContext().getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("clipboard", listener3.textView.getText().toString()));
                // The dialog uses the clicked view's context cast to Activity, so the view must
                // belong to an Activity.
                Alerter dialog = Alerter.create((Activity) view.getContext());
                dialog.setTitle(R.string.复制成功);
                dialog.setText(R.string.已成功将内容复制到剪切板);
                dialog.setBackgroundColorInt(listener3.getResources().getColor(R.color.success));
                dialog.show();
        }


    }
}
