/*
 * Receives read-aloud progress from the text-to-speech engine. Start and completion are ignored,
 * and an error becomes a failure toast.
 */
package app.browser;

import aa.leke.zz.R;

import android.os.Handler;
import android.os.Looper;
import android.speech.tts.UtteranceProgressListener;

import app.util2.SettingsPrefs;
import app.util3.UiUtils;

/**
 * Progress of read-aloud. The engine reports on its own thread; a failure is shown as a toast on
 * the main thread.
 */
public final class SpeechProgressListener extends UtteranceProgressListener {

    @Override
    public void onStart(String utteranceId) {
    }

    @Override
    public void onDone(String utteranceId) {
    }

    @Override
    public void onError(String utteranceId) {
        // The callback arrives on the engine's thread, so the toast is posted to the main looper;
        // it uses the app-wide SettingsPrefs.context because this listener holds no screen.
        new Handler(Looper.getMainLooper()).post(() -> UiUtils.showToastRes(SettingsPrefs.context, R.string.toast_failed));
    }
}
