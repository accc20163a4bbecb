/*
 * Routes a click on a BdsllActivity to one of three actions, chosen by the mode fixed at
 * construction. Mode 0 goes back. Mode 1 checks the typed domain, then sends an HTTP lookup whose
 * response goes to ResponseCallback. Any other mode copies the activity's result text to the
 * clipboard and shows a success banner.
 */
package app.listeners;

import com.tapadoo.alerter.Alerter;
import aa.cc.lee.BdsllActivity;
import aa.cc.lee.ResponseCallback;
import aa.leke.zz.R;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.text.TextUtils;
import android.view.View;

import app.dialog.UiHelper;

public final class BackOrCopyClickListener implements View.OnClickListener {
	/**
	 * Only 0 and 1 have their own branches; any other value, negative or large, falls through to
	 * the copy branch.
	 */
	public final int mode;
	public final aa.cc.lee.BdsllActivity activity;
	public BackOrCopyClickListener(aa.cc.lee.BdsllActivity activity, int mode) {
		this.mode = mode;
		this.activity = activity;
	}
	@Override
	public final void onClick(View view) {
		switch (mode) {
			case 0: {
				BdsllActivity bdsllActivity = this.activity;
				bdsllActivity.onBackPressed();
				break;
			}
			case 1: {
				BdsllActivity bdsllActivity = this.activity;
				// An empty domain only marks the input layout with an error. No loading dialog is
				// shown and no request is built.
				if (TextUtils.isEmpty(bdsllActivity.textInputEditText.getText().toString())) {
					bdsllActivity.textInputLayout.setError("请输入域名");
					bdsllActivity.textInputLayout.setErrorEnabled(true);
				} else {
					// The loading dialog opens before the request is created and sent.
					UiHelper.showLoadingDialog(bdsllActivity);
					// The domain text is read again here and appended straight after the query's
					// equals sign.
					final http.HttpRequest request = http.HttpRequest.create(bdsllActivity,
							"https://apis.jxcxin.cn/api/baidu?domain=" + bdsllActivity.textInputEditText.getText().toString());
					request.addHeader("Charset", "UTF-8");
					request.callback = new ResponseCallback(bdsllActivity);
					request.send();
				}
				break;
			}
			default: {
				BdsllActivity bdsllActivity = this.activity;
				((ClipboardManager) view.getContext().getSystemService("clipboard")).setPrimaryClip(
						ClipData.newPlainText("clipboard", bdsllActivity.textView.getText().toString()));
				// Both the clipboard service and the banner use the clicked view's context. That
				// context is cast to Activity, so the view must sit inside an Activity.
				final Alerter dialog = Alerter.create((Activity) view.getContext());
				dialog.setTitle(R.string.复制成功);
				dialog.setText(R.string.已成功将内容复制到剪切板);
				dialog.setBackgroundColorInt(bdsllActivity.getResources().getColor(R.color.success));
				dialog.show();
				break;
			}
		}
	}
}
