/*
 * Runs when the text-to-speech engine finishes initializing. It checks that the engine and
 * fragment are still usable, tries the device's default language, and then asks for the current
 * page's full HTML, which JsResultCallback receives. If the language has no data or is
 * unsupported, a dialog is shown instead.
 */
package app.browser;

import aa.leke.zz.R;
import aa.youhou.webkit.WebViewManagerView;

import android.speech.tts.TextToSpeech;

import app.browser3.WebTab;
import app.browser3.WebTabManager;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import java.util.Locale;

/**
 * The read-aloud engine is ready: with a usable voice the page body is fetched and read
 * (JsResultCallback kind 0); without one, the user is offered the system's speech settings.
 */
public final class TtsInitListener implements TextToSpeech.OnInitListener {
    public final BrowserFragment fragment;

    public TtsInitListener(BrowserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onInit(int status) {
        TextToSpeech tts = fragment.textToSpeech;
        // Initialization is asynchronous, so by now the engine may have failed, been released from
        // the fragment, or the fragment may be detached; any of these ends the call silently.
        if (status != TextToSpeech.SUCCESS || tts == null || !fragment.isAdded()) {
            return;
        }
        // The default locale is read at init time, so a later change of device language needs a
        // new engine.
        int result = tts.setLanguage(Locale.getDefault());
        // Only these two results stop reading, so a language available without the exact variant
        // still proceeds.
        if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
            new MaterialAlertDialogBuilder(fragment.requireContext())
                    .setMessage(R.string.toast_no_speech_engine)
                    .setPositiveButton(android.R.string.ok, new MenuActionClickListener(fragment, 2))
                    .setNegativeButton(android.R.string.cancel, null)
                    .show();
            return;
        }
        WebTab tab = WebTabManager.currentTab;
        // Only a WebViewManagerView tab has a page to read, and any other tab is silently ignored.
        if (tab instanceof WebViewManagerView) {
            ((WebViewManagerView) tab).getCurrent().evaluateJavascript("document.body.outerHTML", new JsResultCallback(fragment, 0));
        }
    }
}
