/*
 * Click handler for the dictionary screen: kind 0 goes back, and any other kind looks up the typed
 * word.
 */
package app.listeners;

import aa.cc.lee.DictionaryActivity;
import aa.cc.lee.DictionaryResponseHandler;
import aa.leke.zz.R;
import app.dialog.UiHelper;

import android.text.TextUtils;
import android.view.View;

public final class DictionaryClickListener implements View.OnClickListener {
    public final int kind;
    public final DictionaryActivity activity;

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        DictionaryActivity dictionaryActivity = this.activity;
        if (kind == 0) {
            int zero = DictionaryActivity.ZERO;
            dictionaryActivity.onBackPressed();
        } else if (TextUtils.isEmpty(dictionaryActivity.textInputEditText.getText())) {
            dictionaryActivity.textInputLayout.setError(dictionaryActivity.getString(R.string.请输入文字内容));
            dictionaryActivity.textInputLayout.setErrorEnabled(true);
        } else {
            try {
                // The request is sent only while UiHelper.isVpnConnected() reports false. The raw
                // input text is appended to the query, a loading dialog is shown first, and
                // DictionaryResponseHandler receives the reply.
                if (!UiHelper.isVpnConnected()) {
                    UiHelper.showLoadingDialog(dictionaryActivity);
                    http.HttpRequest request = http.HttpRequest.create(dictionaryActivity, "https://www.zidianvip.com/api/search/index?word=" + dictionaryActivity.textInputEditText.getText());
                    request.addHeader("Charset", "UTF-8");
                    request.callback = new DictionaryResponseHandler(dictionaryActivity);
                    request.send();
                }
            } catch (Exception e) {
            }
        }
    }

    public DictionaryClickListener(DictionaryActivity dictionaryActivity, int i) {
        this.kind = i;
        this.activity = dictionaryActivity;
    }
}
