/*
 * Handles the three buttons of the cloud-link screen, chosen by the action code. Code 0 goes back,
 * and code 1 checks the typed link and sends it to a remote resolver. Any other code copies the
 * result text to the clipboard. The request path shows the loading dialog before sending, and the
 * copy path confirms with a success banner.
 */
package app.listeners;

import aa.cc.lee.LanzouActivity;
import aa.cc.lee.LanzouResponseHandler;
import aa.leke.zz.R;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import app.dialog.UiHelper;
import com.tapadoo.alerter.Alerter;
import http.HttpRequest;

public final class LanzouClickListener implements View.OnClickListener {

	public final int action;
	public final LanzouActivity activity;

	public LanzouClickListener(LanzouActivity activity, int action) {
		this.action = action;
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		switch(action) {
			case 0:
				activity.onBackPressed();
				break;
			case 1:
				// When the field is empty, the layout shows an inline error and no request is
				// made.
				if (TextUtils.isEmpty(activity.textInputEditText.getText().toString())) {
					activity.textInputLayout.setError(activity.getString(R.string.请输入蓝奏云链接));
					activity.textInputLayout.setErrorEnabled(true);
				} else {
					UiHelper.showLoadingDialog(activity);
					// The typed link is URL-encoded and appended after "url=" in the query.
					// LanzouResponseHandler receives the reply.
					HttpRequest request = HttpRequest.create(activity, "https://api.vvhan.com/api/lz?url=" + Uri.encode(activity.textInputEditText.getText().toString()));
					request.addHeader("Charset", "UTF-8");
					request.callback = new LanzouResponseHandler(activity);
					request.send();
				}
				break;
			default:
				// "clipboard" is the value of Context.CLIPBOARD_SERVICE.
				ClipboardManager clipboard = (ClipboardManager)view.getContext().getSystemService("clipboard");
				ClipData clip = ClipData.newPlainText("clipboard", activity.textView.getText().toString());
				clipboard.setPrimaryClip(clip);

				// 获取 Alerter 实例
				Alerter dialog = Alerter.create((Activity) view.getContext());
				dialog.setTitle(R.string.复制成功);
				dialog.setText(R.string.已成功将内容复制到剪切板);
				dialog.setBackgroundColorInt(activity.getResources().getColor(R.color.success));

				// 使用 show() 方法来显示弹窗
				dialog.show();  // 显示弹窗
		}
	}
}
