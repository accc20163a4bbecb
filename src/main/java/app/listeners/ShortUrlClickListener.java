/*
 * Handles the short-address screen's clicks by the action fixed at construction. Shortening sends
 * an asynchronous GET of SERVICE_URL plus the encoded input through HttpRequest. Its callback
 * closes the loading dialog, then either shows an error banner or fades in the card with the
 * trimmed reply. Copying reads textView, the view that reply is written to, so it copies whatever
 * the last successful request left there.
 */
package app.listeners;

import aa.cc.lee.ShortUrlActivity;
import aa.leke.zz.R;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.transition.Fade;
import androidx.transition.TransitionManager;

import app.dialog.UiHelper;
import callback.ResponseCallback;
import com.tapadoo.alerter.Alerter;
import http.HttpRequest;

import java.net.URLEncoder;

/**
 * Clicks of the 短网址 screen: 0 goes back, 1 sends the typed address to SERVICE_URL and shows
 * the short address of the reply in the card, any other value copies the result to the clipboard.
 */
public final class ShortUrlClickListener implements View.OnClickListener {

    /**
     * The address of the shortening service, followed by the typed address. It is not named in
     * the code that came down, so a placeholder host under .example stands in: a stand-in server
     * answers a GET of this address followed by the URL-encoded address with the short address
     * as plain text.
     */
    public static final String SERVICE_URL = "https://shorturl.example/api/short_url?url=";

    public final ShortUrlActivity activity;
    public final int action;

    public ShortUrlClickListener(ShortUrlActivity activity, int action) {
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
                // An empty field shows the error and stops before any request is sent or dialog is
                // opened.
                if (TextUtils.isEmpty(activity.textInputEditText.getText())) {
                    activity.textInputLayout.setError(activity.getString(R.string.请输入文本内容));
                    activity.textInputLayout.setErrorEnabled(true);
                    break;
                }
                // While a VPN is connected the click stops here, with no message and no request.
                if (UiHelper.isVpnConnected()) {
                    break;
                }
                // The loading dialog opens before the request and is closed by the callback.
                UiHelper.showLoadingDialog(activity);
                try {
                    // The trimmed text is URL-encoded as UTF-8 so that spaces, & and ? stay inside
                    // the url parameter, e.g. "a b&c" is sent as a+b%26c.
                    HttpRequest request = HttpRequest.create(activity, SERVICE_URL + URLEncoder.encode(activity.textInputEditText.getText().toString().trim(), "UTF-8"));
                    request.addHeader("Charset", "UTF-8");
                    request.callback = new ResponseCallback(1) {
                        @Override
                        public void onResponse(String response, Exception error) {
                            // The dialog is closed first, so it goes away on success and on
                            // failure alike.
                            UiHelper.loadingDialog.dismiss();
                            if (error != null) {
                                Alerter d = Alerter.create(activity);
                                d.setTitle(R.string.温馨提示);
                                d.setText(R.string.加载失败);
                                d.setBackgroundColorInt(activity.getResources().getColor(R.color.error));
                                d.show();
                                return;
                            }
                            // The fade begins before the changes, so the card appears with an
                            // animation.
                            TransitionManager.beginDelayedTransition(activity.root, new Fade());
                            activity.card.setVisibility(View.VISIBLE);
                            activity.textView.setText(response.trim());
                        }
                    };
                    request.send();
                } catch (Exception e) {
                }
                break;
            // Copies the text as shown, even if it is still empty.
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
