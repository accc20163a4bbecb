/*
 * One listener class serves six buttons, and each instance is fixed to one mode by its
 * constructor. onClick looks up the AgentWeb WebView first, then branches. The shared state is the
 * input text, the clipboard and the WebView's current address. Mode 2 fills the input, mode 1
 * reads it and loads a page, and modes 3 and 5 act on whatever address the WebView is showing. Any
 * other mode does nothing.
 */
package listeners;

import aa.cc.lee.DeWatermarkActivity;
import aa.leke.zz.R;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.webkit.WebView;

import com.tapadoo.alerter.Alerter;

import java.util.regex.Matcher;

/**
 * Clicks of the short-video parser: 0 the up button (closes), 1 the fab (loads the link pasted
 * in the input in the AgentWeb page), 2 button1 (pastes the clipboard into the input),
 * 3 button2 (copies the page's address), 4 button3 (clears the input), 5 button4 (opens the
 * page's address in another app).
 */
public final class DeWatermarkClickListener implements View.OnClickListener {
    public final DeWatermarkActivity activity;
    public final int mode;

    public DeWatermarkClickListener(DeWatermarkActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onClick(View v) {
        DeWatermarkActivity activity = this.activity;
        // This runs for every mode, even those that never use it, so agentWeb must already be set
        // when any of these buttons is clicked.
        WebView webView = activity.agentWeb.getWebCreator().getWebView();
        switch (mode) {
            case 0:
                activity.finish();
                break;
            case 1: {
                String text = String.valueOf(activity.textInputEditText.getText()).trim();
                // Input that is empty after trimming puts the error on the layout and loads
                // nothing.
                if (TextUtils.isEmpty(text)) {
                    activity.textInputLayout.setError(activity.getString(R.string.请输入分享链接));
                    activity.textInputLayout.setErrorEnabled(true);
                    return;
                }
                // Shared text usually wraps the link in a title: only the link is loaded.
                Matcher matcher = Patterns.WEB_URL.matcher(text);
                // The first match of Patterns.WEB_URL in the text is loaded. Text with no match is
                // loaded exactly as typed.
                webView.loadUrl(matcher.find() ? matcher.group() : text);
                break;
            }
            case 2: {
                ClipboardManager cmb = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = cmb.getPrimaryClip();
                // Only the first clip item is used, and coerceToText also turns URI or intent
                // items into text. An empty clipboard leaves the input unchanged.
                if (clip != null && clip.getItemCount() > 0) {
                    activity.textInputEditText.setText(clip.getItemAt(0).coerceToText(activity));
                }
                break;
            }
            case 3: {
                String url = webView.getUrl();
                // Before any page has loaded the address is null or empty, so nothing is copied
                // and no alert shows.
                if (TextUtils.isEmpty(url)) {
                    return;
                }
                ClipboardManager cmb = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setPrimaryClip(ClipData.newPlainText("clipboard", url));
                Alerter dialog = Alerter.create((Activity) activity);
                dialog.setTitle(R.string.复制成功);
                dialog.setText(R.string.已成功将内容复制到剪切板);
                dialog.setBackgroundColorInt(activity.getResources().getColor(R.color.success));
                dialog.show();
                break;
            }
            case 4:
                activity.textInputEditText.setText("");
                break;
            case 5: {
                String url = webView.getUrl();
                if (TextUtils.isEmpty(url)) {
                    return;
                }
                try {
                    // ACTION_VIEW lets the system pick an app that handles the address, such as a
                    // browser for an http page.
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (Exception e) {
                    // No app takes the address: nothing opens.
                }
                break;
            }
        }
    }
}
