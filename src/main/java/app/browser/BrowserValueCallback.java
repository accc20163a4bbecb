/*
 * Receives the outcome of a web-archive save and reports it to the user. The result is handed to a
 * coroutine on the main dispatcher, launched in the fragment's lifecycle scope, which shows the
 * result toast.
 */
package app.browser;

import android.webkit.ValueCallback;

import app.util3.UiUtils;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

/**
 * Result of saving the page as a web archive (kind 2): the saved path, or null on failure, is
 * reported by SaveToastContinuation on the main thread.
 */
public final class BrowserValueCallback implements ValueCallback<String> {
    public final BrowserFragment fragment;
    public final int kind;

    public BrowserValueCallback(BrowserFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onReceiveValue(String value) {
        // A fragment that is no longer attached has no usable lifecycle scope or context, so the
        // result is dropped.
        if (!fragment.isAdded()) {
            return;
        }
        // The value is passed on unchanged, including null, so SaveToastContinuation tells success
        // from failure.
        BuildersKt.launch(UiUtils.lifecycleScope(fragment), Dispatchers.getMain(), CoroutineStart.DEFAULT,
                new SaveToastContinuation(value, fragment, null));
    }
}
