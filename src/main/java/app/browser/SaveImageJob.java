/*
 * Runs as a suspend lambda started from ImageSaveTarget once Glide has delivered the image file.
 * invoke and create both build a new instance carrying the same fragment and file, and
 * invokeSuspend performs the single save step.
 */
package app.browser;

import aa.youhou.utils.Helper;

import java.io.File;

import kotlin.Unit;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * Coroutine body that passes the downloaded image file to Helper.saveFileToGallery under the name
 * "<current millis>.png".
 */
@DebugMetadata(
        c = "aa.youhou.ui.fragment.PhotoViewFragment$PhotoView$onViewCreated$2$1$onResourceReady$1",
        f = "PhotoViewFragment.kt",
        l = {},
        m = "invokeSuspend"
)
public final class SaveImageJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final PhotoGridFragment.PhotoPagerFragment owner;

    public final File file;

    public SaveImageJob(PhotoGridFragment.PhotoPagerFragment owner, File file, Continuation<? super SaveImageJob> continuation) {
        super(2, (Continuation) continuation);
        this.owner = owner;
        this.file = file;
    }

    @Override
    public Object invoke(Object o, Object o2) {
        Continuation continuation = (Continuation) o2;
        SaveImageJob job = new SaveImageJob(owner, file, continuation);
        Unit unit = Unit.INSTANCE;
        job.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // A failure result passed in is rethrown before any saving happens.
        ResultKt.throwOnFailure(result);
        // The file name is the current time in milliseconds at save time plus ".png", so 1234
        // gives "1234.png". requireContext throws if the fragment is no longer attached.
        Helper.INSTANCE.saveFileToGallery(owner.requireContext(), file, System.currentTimeMillis() + ".png");
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new SaveImageJob(owner, file, (Continuation) completion);
    }

}
