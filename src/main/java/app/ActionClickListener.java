/*
 * Handles the two buttons of the web-picture extractor. Any action other than 0 validates the
 * address field, shows a loading dialog and sends a GET-style HttpRequest for it with a UTF-8
 * charset header and the device's default WebView user agent. The response goes to a
 * WebPictureHandler bound to the same activity. An empty field sets an error on the input layout
 * instead of sending.
 */
package app;

import aa.cc.lee.WebPictureActivity;
import aa.cc.lee.WebPictureHandler;
import aa.leke.zz.R;

import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;

import app.dialog.UiHelper;

import http.HttpRequest;

/**
 * Clicks of the web-picture extractor: 0 goes back, 1 loads the entered page and lists its
 * pictures (WebPictureHandler).
 */
public final class ActionClickListener implements View.OnClickListener {

    public final WebPictureActivity activity;
    public final int action;

    public ActionClickListener(WebPictureActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        // Action 0 returns before the address is read; any other value means load.
        if (action == 0) {
            activity.onBackPressed();
            return;
        }
        // This is true for both a null and a zero-length field text.
        if (TextUtils.isEmpty(activity.textInputEditText.getText())) {
            activity.textInputLayout.setError(activity.getString(R.string.请输入网址));
            // The error is shown only once error display is enabled on the layout.
            activity.textInputLayout.setErrorEnabled(true);
            return;
        }
        // Like the other request tools, nothing is sent while a VPN is connected.
        if (UiHelper.isVpnConnected()) {
            return;
        }
        // The dialog is shown only after both checks pass, so neither early return leaves a dialog
        // open.
        UiHelper.showLoadingDialog(activity);
        HttpRequest request = HttpRequest.create(activity, activity.textInputEditText.getText().toString());
        request.addHeader("Charset", "UTF-8");
        request.addHeader("User-Agent", WebSettings.getDefaultUserAgent(activity));
        // Redirects are followed, so the pictures listed are those of the final page.
        request.followRedirects = true;
        request.callback = new WebPictureHandler(activity);
        request.send();
    }
}
