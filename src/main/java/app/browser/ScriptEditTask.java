/*
 * Implements, as a coroutine body, the fetch of a user script's online source. The fragment,
 * progress bar and code box are captured when the task is built, and create and invoke make fresh
 * copies bound to a new continuation. invokeSuspend reads the address from the edited script's
 * code field, reads the whole response as UTF-8 text, and posts the outcome to the progress bar's
 * thread. That posted step hides the bar and then fills the code box or shows a failure toast.
 */
package app.browser;

import aa.leke.zz.R;

import android.view.View;
import android.widget.ProgressBar;

import com.google.android.material.textfield.TextInputEditText;

import app.model.UserScript;
import app.util3.UiUtils;

import java.io.InputStreamReader;
import java.net.URL;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.io.TextStreamsKt;
import kotlin.jvm.functions.Function2;
import kotlin.text.Charsets;

/**
 * The editor's "online version" item: on the IO dispatcher, downloads the script whose address
 * the edited script holds, then (on the main thread) puts the text into the code box and hides
 * the progress bar.
 */
public final class ScriptEditTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ScriptFragment.ScriptEditFragment fragment;
    public final ProgressBar progressBar;
    public final TextInputEditText codeInput;

    public ScriptEditTask(ScriptFragment.ScriptEditFragment fragment, ProgressBar progressBar, TextInputEditText codeInput, Continuation<? super ScriptEditTask> completion) {
        // Arity 2 matches Function2, meaning a scope and a continuation.
        super(2, (Continuation) completion);
        this.fragment = fragment;
        this.progressBar = progressBar;
        this.codeInput = codeInput;
    }

    @Override
    public Object invoke(Object scope, Object completion) {
        ScriptEditTask task = new ScriptEditTask(fragment, progressBar, codeInput, (Continuation) completion);
        task.invokeSuspend(Unit.INSTANCE);
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        // A new instance per start gives each run its own state, with only the three captured
        // views and fragment carried over.
        return (Continuation<Unit>) (Continuation) new ScriptEditTask(fragment, progressBar, codeInput, (Continuation) completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows if the coroutine was resumed with a failure instead of a value.
        ResultKt.throwOnFailure(result);
        UserScript script = fragment.script;
        String text;
        try {
            // The script's code field is read as an address here, not as script text, and the body
            // is decoded as UTF-8 whatever the server declares.
            InputStreamReader reader = new InputStreamReader(new URL(script.code).openStream(), Charsets.UTF_8);
            try {
                // readText consumes the stream to its end and holds the whole body in memory.
                text = TextStreamsKt.readText(reader);
            } finally {
                // Closing in finally also releases the connection when reading throws part way.
                reader.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure (a malformed address, a network error or an error while reading) becomes
            // null, which the posted step turns into the failure toast.
            text = null;
        }
        // A final copy is needed so the lambda below can capture the result.
        final String source = text;
        // View.post runs the block on the main thread, where the views may be changed.
        progressBar.post(() -> {
            // The bar is hidden on success and on failure alike.
            progressBar.setVisibility(View.GONE);
            if (source != null) {
                codeInput.setText(source);
            } else {
                UiUtils.showToastRes(fragment.requireContext(), R.string.toast_failed);
            }
        });
        return Unit.INSTANCE;
    }
}
