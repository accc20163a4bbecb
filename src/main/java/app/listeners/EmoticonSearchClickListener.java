/*
 * Handles the emoticon screen's buttons. Mode 0 goes back. Any other mode starts a new keyword
 * search at the first page, sending an HTTP request whose response goes to EmoticonRefreshHandler.
 */
package app.listeners;

import aa.cc.lee.EmoticonActivity;
import aa.cc.lee.EmoticonRefreshHandler;
import aa.leke.zz.R;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;

import app.dialog.UiHelper;

public final class EmoticonSearchClickListener implements View.OnClickListener {
	public final int mode;
	public final aa.cc.lee.EmoticonActivity activity;
	public EmoticonSearchClickListener(aa.cc.lee.EmoticonActivity activity, int mode) {
		this.mode = mode;
		this.activity = activity;
	}
	@Override
	public final void onClick(View view) {
		switch (mode) {
			case 0: {
				EmoticonActivity emoticonActivity = this.activity;
				emoticonActivity.onBackPressed();
				break;
			}
			default: {
				EmoticonActivity emoticonActivity = this.activity;
				// An empty keyword sets an error and stops here, before the fast-click check and
				// before any dialog opens.
				if (TextUtils.isEmpty(emoticonActivity.textInputEditText.getText())) {
					emoticonActivity.textInputLayout.setError(emoticonActivity.getString(R.string.请输入关键字));
					emoticonActivity.textInputLayout.setErrorEnabled(true);
					break;
				}
				// When isFastClick reports true, the click is dropped before the loading dialog or
				// the request is created.
				if (UiHelper.isFastClick()) {
					break;
				}
				UiHelper.showLoadingDialog(emoticonActivity);
				// pageStart is reset to 0 before it goes into the URL, so a new search always asks
				// for the first results, however many pages were loaded before.
				emoticonActivity.pageStart = 0;
				// The keyword goes through Uri.encode, so spaces and non-ASCII characters are
				// percent-encoded in the query.
				http.HttpRequest request = http.HttpRequest
						.create(emoticonActivity,
								"https://www.dbbqb.com/api/search/json?start=" + emoticonActivity.pageStart + "&w="
										+ Uri.encode(emoticonActivity.textInputEditText.getText().toString()));
				request.addHeader("Charset", "UTF-8");
				// The request carries the device's default WebView user agent.
				request.addHeader("User-Agent", WebSettings.getDefaultUserAgent(emoticonActivity));
				request.callback = new EmoticonRefreshHandler(emoticonActivity);
				request.send();
				break;
			}
		}
	}
}
