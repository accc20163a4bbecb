/*
 * Coroutine body that saves a downloaded file to the gallery under the name typed into a text
 * field. FileDownloadCallback passes one to launch; invoke calls create, which copies the captured
 * context, file and field into a new instance bound to the given continuation, and runs
 * invokeSuspend on it.
 */
package app.util2;

import aa.youhou.utils.Helper;

import android.content.Context;

import kotlin.ResultKt;
import kotlin.text.StringsKt;

import com.google.android.material.textfield.TextInputEditText;

import java.io.File;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "aa.youhou.utils.DownloadHelper$downloadDialog$3$1$onResourceReady$1", f = "DownloadHelper.kt", l = {}, m = "invokeSuspend")
public final class DownloadRenameCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public final Context context;
    public final File file;
    public final TextInputEditText text;

    @Override
    public final Object invokeSuspend(Object p1) {
        // Rethrows if resumed with a failure result; the Unit that invoke passes goes through.
        ResultKt.throwOnFailure(p1);
        // The field is read when the coroutine runs, not when it is built; trim strips outer
        // whitespace, so " a.jpg " is saved as "a.jpg".
        Helper.INSTANCE.saveFileToGallery(this.context, this.file, StringsKt.trim((CharSequence) String.valueOf(this.text.getText())).toString());
        return Unit.INSTANCE;
    }

    public DownloadRenameCoroutine(Context context, File file, TextInputEditText text, Continuation completion) {
        super(2, completion);
        this.context = context;
        this.file = file;
        this.text = text;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return (Continuation)(new DownloadRenameCoroutine(this.context, this.file, this.text, completion));
    }

    @Override
    public Object invoke(Object corotutineScope, Object contuination) {
        return ((DownloadRenameCoroutine)create(corotutineScope, (Continuation)contuination)).invokeSuspend(Unit.INSTANCE);
    }
}
