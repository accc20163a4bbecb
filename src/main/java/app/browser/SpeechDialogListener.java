/*
 * Bridges speech-recognition events to the browser fragment's speech dialog. The start of speech
 * shows the dialog with a prompt, and the end dismisses it. A non-empty result is written into the
 * dialog and, when the fragment's speech listener has autoSubmit set, sent to search.
 */
package app.browser;

import aa.leke.zz.R;
import aa.youhou.listener.SpeechListener;

import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

public final class SpeechDialogListener implements SpeechListener.RecognitionCallback {

    public final BrowserFragment fragment;

    public SpeechDialogListener(BrowserFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onBeginningOfSpeech() {
        // Nothing happens without a dialog, and showing is skipped when it is already visible, so
        // the prompt is set only on the first show.
        if (this.fragment.speechDialog != null) {
            AppCompatDialog dialog = this.fragment.speechDialog;
            if (!dialog.isShowing()) {
                if (this.fragment.speechDialog != null) {
                    this.fragment.speechDialog.show();
                }
                AppCompatDialog shownDialog = this.fragment.speechDialog;
                TextView message = shownDialog == null ? null : shownDialog.findViewById(android.R.id.message);
                if (message != null) {
                    message.setText((CharSequence)this.fragment.getString(R.string.action_please_speak));
                }
            }
        }
    }

    @Override
    public void onEndOfSpeech() {
        if (this.fragment.speechDialog != null) {
            AppCompatDialog dialog = this.fragment.speechDialog;
            if (dialog.isShowing()) {
                if (this.fragment.speechDialog != null) {
                    this.fragment.speechDialog.dismiss();
                }
            }
        }
    }

    @Override
    public void onResult(final String string) {
        // An empty result leaves both the dialog text and search untouched.
        if (string.length() == 0)
        {}
        else {
            final AppCompatDialog dialog = this.fragment.speechDialog;
            final TextView textView = (dialog == null) ? null : dialog.findViewById(android.R.id.message);
            if (textView != null) {
                textView.setText((CharSequence)string);
            }
            final SpeechListener speechListener = this.fragment.speechListener;
            // The fragment must hold a speech listener by now; a null one throws here, after the
            // dialog text has already been updated.
            kotlin.jvm.internal.Intrinsics.checkNotNull(speechListener);
            if (speechListener.autoSubmit) {
                final BrowserFragment fragment = this.fragment;
                fragment.search(string, true);
            }
        }
    }

    /**
     * Recognition errors are ignored and the dialog stays as it is.
     */
    @Override
    public void onError(final int n) {
    }
}
