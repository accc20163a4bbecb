/*
 * Coroutine body that reads a video's width and height from its metadata and, on success, posts an
 * ImageSizeUpdater that writes them to the row's item and subtitle on the UI thread. create copies
 * path, holder, adapter and position into a fresh instance. invoke builds one and runs
 * invokeSuspend, which has no suspension point.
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

@DebugMetadata(c = "aa.youhou.adapter.WebResourceAdapter$onBindViewHolder$3", f = "WebResourceAdapter.kt", l = {}, m = "invokeSuspend")
public final class VideoSizeLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    public final WebResourceAdapter adapter;
    public final WebResourceAdapter.WebResourceViewHolder holder;
    public final String path;
    public final int position;

    public VideoSizeLoader(String path, WebResourceAdapter.WebResourceViewHolder holder, WebResourceAdapter adapter, int position, Continuation<? super VideoSizeLoader> continuation) {
        super(2, (Continuation) continuation);
        this.path = path;
        this.holder = holder;
        this.adapter = adapter;
        this.position = position;
    }

    @NotNull
    @Override
    public final Continuation<Unit> create(@Nullable Object obj, @NotNull Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new VideoSizeLoader(this.path, this.holder, this.adapter, this.position, (Continuation) continuation);
    }

    @Nullable
    @Override
    public Object invoke(@Nullable Object coroutineScope, @Nullable Object continuation) {
        return ((VideoSizeLoader) (Continuation) create(coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Nullable
    @Override
    public final Object invokeSuspend(@NotNull Object obj) {
        // A catch-all around the whole body rethrows any throwable unchanged, including a failed
        // incoming result.
        try {
            ResultKt.throwOnFailure(obj);
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            int[] size;
            try {
                retriever.setDataSource(this.path);
                String width = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
                String height = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
                // Index 0 holds the width and index 1 the height, which is the order
                // ImageSizeUpdater prints them in.
                size = new int[2];
                // A missing value becomes 0, so width "1920" with no height gives 1920×0.
                size[0] = width == null ? 0 : Integer.parseInt(width);
                size[1] = height != null ? Integer.parseInt(height) : 0;
            } catch (Exception e) {
                e.printStackTrace();
                // Any failure, including a non-numeric value passed to parseInt, leaves size null,
                // so nothing is posted and the row keeps its subtitle.
                size = null;
            } finally {
                // The retriever is released on every path before the code decides whether to post.
                retriever.release();
            }
            if (size != null) {
                // The update is posted because the subtitle view may only be changed on its UI
                // thread.
                this.holder.subtitle.post(new ImageSizeUpdater(this.adapter, this.position, size, this.holder));
            }
            return Unit.INSTANCE;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows a checked exception (such as one from release()) without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast is erased, so the caught throwable is rethrown as it is.
        throw (T) thrown;
    }
}
