package app.listeners;

import aa.cc.lee.AbbreviatedActivity;
import aa.cc.lee.AbbreviatedResultCallback;
import aa.leke.zz.R;
import app.dialog.UiHelper;
import http.HttpRequest;

import android.text.TextUtils;
import android.view.View;

/**
 * Click handler for the abbreviation screen. Action 0 goes back, and any other value submits the
 * input text.
 */
public final class AbbreviationClickListener implements View.OnClickListener {
    public final int action;
    public final AbbreviatedActivity activity;

    public AbbreviationClickListener(AbbreviatedActivity abbreviatedActivity, int action) {
        this.action = action;
        this.activity = abbreviatedActivity;
    }

    @Override
    public final void onClick(View view) {
        AbbreviatedActivity listener;

        switch (this.action) {
            case 0:
                //返回键
                listener = this.activity;
                listener.onBackPressed();
                break;
            default:
                //开始解析
                listener = this.activity;
                // Empty input only sets an error on the layout. No loading dialog is shown and no
                // request is built.
                if (TextUtils.isEmpty(listener.textInputEditText.getText())) {
                    listener.textInputLayout.setError(listener.getString(R.string.请输入缩写内容));
                    listener.textInputLayout.setErrorEnabled(true);
                } else {
                    try {

                        // The request is sent only when no VPN is connected. Otherwise the click
                        // has no visible effect.
                        if (!UiHelper.isVpnConnected()) {
                            UiHelper.showLoadingDialog(listener);
                            HttpRequest request = HttpRequest.create(listener, "https://lab.magiconch.com/api/nbnhhsh/guess");
                            request.addHeader("Charset", "UTF-8");
                            request.addParam("text", String.valueOf(listener.textInputEditText.getText()));
                            // The result is handled by AbbreviatedResultCallback, which is bound
                            // to this activity before i() is called.
                            request.callback = new AbbreviatedResultCallback(listener);
                            request.send();
                        }
                    } catch (Exception exception) {
                    }
                }
        }


    }
}
