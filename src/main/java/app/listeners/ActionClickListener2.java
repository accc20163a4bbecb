package app.listeners;

import aa.cc.lee.ShortUrlActivity;
import aa.leke.zz.R;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.tapadoo.alerter.Alerter;

/**
 * Clicks of the 短网址 screen: 0 goes back, 1 checks the input, any other value copies the
 * result to the clipboard.
 */
public final class ActionClickListener2 implements View.OnClickListener {

    public final ShortUrlActivity activity;
    public final int action;

    public ActionClickListener2(ShortUrlActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        switch (action) {
            case 0:
                activity.onBackPressed();
                break;
            case 1:
                if (TextUtils.isEmpty(activity.textInputEditText.getText())) {
                    activity.textInputLayout.setError(activity.getString(R.string.请输入文本内容));
                    activity.textInputLayout.setErrorEnabled(true);
                }
                // The service that answers the query is not named anywhere in the code, so no
                // request is sent.
                break;
            default:
                ((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE))
                        .setPrimaryClip(ClipData.newPlainText("clipboard", activity.textView.getText().toString()));
                Alerter dialog = Alerter.create((Activity) view.getContext());
                dialog.setTitle(R.string.复制成功);
                dialog.setText(R.string.已成功将内容复制到剪切板);
                dialog.setBackgroundColorInt(activity.getResources().getColor(R.color.success));
                dialog.show();
                break;
        }
    }
}
