/*
 * Coroutine body that reads a video file's duration from its metadata and posts a DurationUpdater,
 * which applies the value to the row's item and duration text on the UI thread. create copies
 * path, holder, adapter and position into a fresh instance. invoke builds one and runs
 * invokeSuspend, which does not suspend and finishes within that call.
 */
package app.adapter;

import android.media.MediaMetadataRetriever;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@DebugMetadata(c = "aa.youhou.adapter.WebResourceAdapter$onBindViewHolder$4", f = "WebResourceAdapter.kt", l = {}, m = "invokeSuspend")
public final class VideoDurationLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    public final WebResourceAdapter adapter;
    public final WebResourceAdapter.WebResourceViewHolder holder;
    public final String path;
    public final int position;

    public VideoDurationLoader(String path, WebResourceAdapter.WebResourceViewHolder holder, WebResourceAdapter adapter, int position, Continuation<? super VideoDurationLoader> continuation) {
        super(2, (Continuation) continuation);
        this.path = path;
        this.holder = holder;
        this.adapter = adapter;
        this.position = position;
    }

    @NotNull
    @Override
    public final Continuation<Unit> create(@Nullable Object obj, @NotNull Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new VideoDurationLoader(this.path, this.holder, this.adapter, this.position, (Continuation) continuation);
    }

    @Nullable
    @Override
    public Object invoke(@Nullable Object coroutineScope, @Nullable Object continuation) {
        return ((VideoDurationLoader) (Continuation) create(coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Nullable
    @Override
    public final Object invokeSuspend(@NotNull Object obj) {
        // The whole body, including the failed-result check, sits inside a catch-all that rethrows
        // the throwable unchanged.
        try {
            ResultKt.throwOnFailure(obj);
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            Long videoDuration;
            try {
                retriever.setDataSource(this.path);
                // The value is milliseconds as a decimal string, so "83500" becomes 83500.
                String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                if (duration == null) {
                    // Missing metadata gives null here, and null is posted as 0 below.
                    videoDuration = null;
                } else {
                    videoDuration = Long.parseLong(duration);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // A read or parse failure is marked -1, which keeps it distinct from missing
                // metadata, which posts 0.
                videoDuration = -1L;
            } finally {
                // The retriever is freed in finally on every outcome, before the result is posted.
                retriever.release();
            }
            // Posting hands the value to the UI thread that owns the text view.
            this.holder.durationText.post(new DurationUpdater(this.adapter, this.position, videoDuration == null ? 0 : videoDuration.longValue(), this.holder));
            return Unit.INSTANCE;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows a checked exception (such as one from release()) without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is erased, so the cast does nothing at run time and the original throwable propagates
        // unchanged. The return type lets callers write throw in front of the call.
        throw (T) thrown;
    }
}
