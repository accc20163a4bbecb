/*
 * Drives the Morse code screen's buttons by mode. 0 goes back, 1 encodes the input text, 2 decodes
 * it, and any other mode copies the result with a success banner. Encode and decode both reveal
 * the result card and write to the same textView the copy branch reads. An empty input is rejected
 * before the card is touched.
 */
package app.listeners;

import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;
import com.tapadoo.alerter.Alerter;
import aa.cc.lee.MorseCodeActivity;
import aa.leke.zz.R;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.text.TextUtils;
import android.view.View;

public final class MorseCodeClickListener implements View.OnClickListener {
	public final int mode;
	public final aa.cc.lee.MorseCodeActivity activity;
	public MorseCodeClickListener(aa.cc.lee.MorseCodeActivity activity, int mode) {
		this.mode = mode;
		this.activity = activity;
	}
	@Override
	public final void onClick(View view) {
		switch (mode) {
			case 0: {
				MorseCodeActivity appCompatActivity = this.activity;
				appCompatActivity.onBackPressed();
				break;
			}
			case 1: {
				MorseCodeActivity appCompatActivity = this.activity;
				// Empty input only sets an error; the card's visibility and the previous result
				// stay as they were.
				if (TextUtils.isEmpty(appCompatActivity.textInputEditText.getText().toString())) {
					appCompatActivity.textInputLayout.setError(appCompatActivity.getString(R.string.请输入文本内容));
					appCompatActivity.textInputLayout.setErrorEnabled(true);
					break;
				}
				// The transition must start before the visibility change, so that the card's
				// appearance is animated.
				TransitionManager.beginDelayedTransition(appCompatActivity.root, new AutoTransition());
				appCompatActivity.card.setVisibility(View.VISIBLE);
				// If encode throws, the error is dropped. The card is already visible by then and
				// keeps the previous text.
				try {
					// A new codec is created on every click.
					MorseCodeActivity.MorseCodec mcc = new MorseCodeActivity.MorseCodec();
					appCompatActivity.textView.setText(mcc.encode(appCompatActivity.textInputEditText.getText().toString()));
				} catch (Exception e) {
				}
				break;
			}
			case 2: {
				MorseCodeActivity appCompatActivity = this.activity;
				if (TextUtils.isEmpty(appCompatActivity.textInputEditText.getText().toString())) {
					appCompatActivity.textInputLayout.setError(appCompatActivity.getString(R.string.请输入文本内容));
					appCompatActivity.textInputLayout.setErrorEnabled(true);
					break;
				}
				TransitionManager.beginDelayedTransition(appCompatActivity.root, new AutoTransition());
				appCompatActivity.card.setVisibility(View.VISIBLE);
				// Same flow as encoding, except the input is passed to decode. A decode failure
				// also leaves the earlier result showing.
				try {
					MorseCodeActivity.MorseCodec mcc = new MorseCodeActivity.MorseCodec();
					appCompatActivity.textView.setText(mcc.decode(appCompatActivity.textInputEditText.getText().toString()));
				} catch (Exception e) {
				}
				break;
			}
			default: {
				MorseCodeActivity appCompatActivity = this.activity;
				((ClipboardManager) view.getContext().getSystemService("clipboard")).setPrimaryClip(
						ClipData.newPlainText("clipboard", appCompatActivity.textView.getText().toString()));
				final Alerter dialog = Alerter.create((Activity) view.getContext());
				dialog.setTitle(R.string.复制成功);
				dialog.setText(R.string.已成功将内容复制到剪切板);
				dialog.setBackgroundColorInt(appCompatActivity.getResources().getColor(R.color.success));
				dialog.show();
				break;
			}
		}
	}
}
