/*
 * Click handler for the translation screen, with six actions by kind: back, choose source
 * language, choose target language, translate, speak the result, and copy the result. Translation
 * runs TranslateTask on a thread pool and delivers its outcome through the activity's
 * translateCallback.
 */
package app.listeners;

import com.tapadoo.alerter.Alerter;
import aa.cc.lee.TransactionActivity;
import aa.leke.zz.R;
import app.dialog.TranslateHelper;
import app.dialog.UiHelper;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.text.TextUtils;
import android.view.View;

import java.util.Objects;
import java.util.concurrent.Executors;

public final class TransactionClickListener implements View.OnClickListener {
    public final int kind;
    public final TransactionActivity activity;

    @Override
    public final void onClick(View view) {
        TransactionActivity transactionActivity = this.activity;
        switch (this.kind) {
            case 0:
                int backZero = TransactionActivity.ZERO;
                transactionActivity.onBackPressed();
                return;
            case 1:
                transactionActivity.sourceDialog.show();
                return;
            case 2:
                transactionActivity.targetDialog.show();
                return;
            case 3:
                // Empty input sets an error on the text field and sends nothing.
                if (TextUtils.isEmpty(transactionActivity.textInputEditText.getText().toString())) {
                    transactionActivity.textInputLayout.setError(transactionActivity.getString(R.string.请输入文本内容));
                    transactionActivity.textInputLayout.setErrorEnabled(true);
                    return;
                }
                UiHelper.showLoadingDialog(transactionActivity);
                // The languages and text are read at click time, and each translation builds a new
                // cached thread pool to run the task on.
                new TranslateHelper().new TranslateTask(transactionActivity, transactionActivity.sourceLanguage, transactionActivity.targetLanguage, transactionActivity.textInputEditText.getText().toString(), transactionActivity.translateCallback).executeOnExecutor(Executors.newCachedThreadPool(), new Void[0]);
                return;
            case 4:
                // Queue mode 1 is TextToSpeech.QUEUE_ADD, so the text is queued behind any speech
                // already playing; no extra parameters are passed.
                transactionActivity.textToSpeech.speak(transactionActivity.textView.getText().toString(), 1, null);
                return;
            default:
                int copyZero = TransactionActivity.ZERO;
                Objects.requireNonNull(transactionActivity);
                ((ClipboardManager) view.getContext().getSystemService("clipboard")).setPrimaryClip(ClipData.newPlainText("clipboard", transactionActivity.textView.getText().toString()));
                Alerter alert = Alerter.create((Activity) view.getContext());
                alert.setTitle(R.string.复制成功);
                alert.setText(R.string.已成功将内容复制到剪切板);
                alert.setBackgroundColorInt(transactionActivity.getResources().getColor(R.color.success));
                alert.show();
                return;
        }
    }

    public TransactionClickListener(TransactionActivity transactionActivity, int i) {
        this.kind = i;
        this.activity = transactionActivity;
    }
}
