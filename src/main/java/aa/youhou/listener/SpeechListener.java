/*
 * Wraps the platform SpeechRecognizer and forwards its events to one optional RecognitionCallback,
 * using idle to track whether speech is in progress. startRecognition builds a free-form
 * recognition intent and takes one of three paths: it listens in-process through the recognizer
 * service, it starts an external recognition activity for a result, or it shows a toast when no
 * engine is found. Partial and final results are both reduced to their first candidate and sent
 * through the same onResult call, so one utterance can produce several onResult calls.
 */
package aa.youhou.listener;

import aa.leke.zz.R;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import app.swipe.ResourceHelper;

import java.util.ArrayList;
import java.util.Locale;

/**
 *  语音识别监听器
 */
public final class SpeechListener implements RecognitionListener {
    public final Context context;
    public final SpeechRecognizer recognizer;
    /**
     * May stay null; every forwarding method checks it before calling, so events with no listener
     * are dropped.
     */
    public RecognitionCallback listener;
    /**
     * Starts true; it is set false when speech begins and true again when it ends, and while it is
     * false startRecognition does nothing.
     */
    public boolean idle;
    /** When set, the browser searches the recognised text at once instead of only showing it. */
    public boolean autoSubmit;

    public SpeechListener(Context context) {
        this.context = context;
        recognizer = SpeechRecognizer.createSpeechRecognizer(context);
        idle = true;
        // The recognizer is only wired to this listener when one was created; startRecognition
        // makes the same check before it calls startListening.
        if (recognizer != null) {
            recognizer.setRecognitionListener(this);
        }
    }

    @Override
    public void onReadyForSpeech(Bundle params) {
    }
    @Override
    public void onBeginningOfSpeech() {
        RecognitionCallback recognitionCallback = listener;
        if (recognitionCallback != null) {
            recognitionCallback.onBeginningOfSpeech();
        }
        idle = false;
    }
    @Override
    public void onRmsChanged(float rmsdB) {
    }
    @Override
    public void onBufferReceived(byte[] buffer) {
    }
    @Override
    public void onEndOfSpeech() {
        RecognitionCallback recognitionCallback = listener;
        if (recognitionCallback != null) {
            recognitionCallback.onEndOfSpeech();
        }
        idle = true;
    }
    @Override
    public void onError(int error) {
        RecognitionCallback recognitionCallback = listener;
        if (recognitionCallback != null) {
            recognitionCallback.onError(error);
        }
    }
    @Override
    public void onEvent(int eventType, Bundle params) {
    }
    @Override
    public void onPartialResults(Bundle partialResults) {
        // Partial results arrive only because startRecognition asks for them; like final results,
        // only the first candidate is passed on.
        if (partialResults != null) {
            ArrayList<String> recognized = partialResults.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
            if (!(recognized == null || recognized.isEmpty())) {
                String result = recognized.get(0);
                if (result != null) {
                    RecognitionCallback recognitionCallback = listener;
                    if (recognitionCallback != null) {
                        recognitionCallback.onResult(result);
                    }
                }
            }
        }
    }

    @Override
    public void onResults(Bundle results) {
        if (results != null) {
            ArrayList<String> recognized = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
            if (!(recognized == null || recognized.isEmpty())) {
                String result = recognized.get(0);
                if (result != null) {
                    RecognitionCallback recognitionCallback = listener;
                    if (recognitionCallback != null) {
                        recognitionCallback.onResult(result);
                    }
                }
            }
        }
    }

    /**
     * Kept as a plain alias, so callers of either name get the same behaviour.
     */
    public final void onSpeech() {
        startRecognition();
    }

    public final void startRecognition() {
        final Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE, context.getPackageName());
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT, context.getString(R.string.action_please_speak));
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault());
        // Up to three candidates are requested, but both result handlers read only index 0.
        intent.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 3);
        intent.putExtra("android.speech.extra.PARTIAL_RESULTS", true);
        // If the in-process service is available, this listener receives the results; otherwise
        // the code falls back to an external activity.
        if (SpeechRecognizer.isRecognitionAvailable(context)) {
            if (idle) {
                if (intent.resolveActivity(context.getPackageManager()) != null) {

                    MaterialAlertDialogBuilder materialAlertDialogBuilder;

                    try {
                        SpeechRecognizer speechRecognizer = this.recognizer;
                        if (speechRecognizer != null) {
                            // startListening runs inside the try so that any exception is shown to
                            // the user as a dialog with its text instead of crashing.
                            speechRecognizer.startListening(intent);
                        }
                    } catch (Exception e) {
                        materialAlertDialogBuilder = new MaterialAlertDialogBuilder(this.context);
                        materialAlertDialogBuilder.setMessage(e.toString());
                        materialAlertDialogBuilder.show();
                    }
                    return;
                }
                Context context = this.context;
                // This is reached only when no activity resolves the intent, even though the
                // recognizer service exists.
                ResourceHelper.showStringToast(context, R.string.toast_intent_failed, "context.getString(R.string.toast_intent_failed)", context);
            }
        } else if (!context.getPackageManager().queryIntentActivities(new Intent("android.speech.action.RECOGNIZE_SPEECH"), 0).isEmpty()) {
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                ((Activity) this.context).startActivityForResult(intent, 257);
                return;
            }
            Context context = this.context;
            ResourceHelper.showStringToast(context, R.string.toast_intent_failed, "context.getString(R.string.toast_intent_failed)", context);
        } else {
            Context context = this.context;
            // Neither a recognizer service nor any activity handles the recognize action, so the
            // user is told there is no speech engine.
            ResourceHelper.showStringToast(context, R.string.toast_no_speech_engine, "context.getString(R.string.toast_no_speech_engine)", context);
        }
    }


    /**
     * Implemented by the caller; onResult can fire several times per utterance, once for each
     * partial result and once for the final result.
     */
    public interface RecognitionCallback {
        void onResult(String result);

        void onBeginningOfSpeech();

        void onEndOfSpeech();

        void onError(int error);
    }
}
