/*
 * Coroutine body that reads a media file's embedded picture, decodes it to a bitmap and, if that
 * succeeds, posts the bitmap toward a WebResourceAdapter row's icon view. create copies the path
 * and holder into a fresh instance, and invoke builds one and runs invokeSuspend. The body has no
 * suspension point, so it finishes within that single call.
 */
package app.adapter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;

import app.listeners.TaskRunnable;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@DebugMetadata(c = "aa.youhou.adapter.WebResourceAdapter$onBindViewHolder$6", f = "WebResourceAdapter.kt", l = {}, m = "invokeSuspend")
public final class EmbeddedCoverLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    public final WebResourceAdapter.WebResourceViewHolder holder;
    public final String path;

    public EmbeddedCoverLoader(String path, WebResourceAdapter.WebResourceViewHolder holder, Continuation<? super EmbeddedCoverLoader> continuation) {
        super(2, (Continuation) continuation);
        this.path = path;
        this.holder = holder;
    }

    @NotNull
    @Override
    public final Continuation<Unit> create(@Nullable Object obj, @NotNull Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new EmbeddedCoverLoader(this.path, this.holder, (Continuation) continuation);
    }

    @Nullable
    @Override
    public Object invoke(@Nullable Object coroutineScope, @Nullable Object continuation) {
        return ((EmbeddedCoverLoader) (Continuation) create(coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Nullable
    @Override
    public final Object invokeSuspend(@NotNull Object obj) {
        // This rethrows if the value passed in is a failed result; otherwise the value is ignored.
        ResultKt.throwOnFailure(obj);
        Bitmap bitmap = null;
        // The outer catch swallows any other exception, from construction or release, which leaves
        // bitmap null so nothing is posted.
        try {
            MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
            Bitmap cover;
            try {
                try {
                    // An unreadable or missing path throws IllegalArgumentException, which is
                    // caught just below and leaves cover null.
                    mediaMetadataRetriever.setDataSource(this.path);
                    byte[] embeddedPicture = mediaMetadataRetriever.getEmbeddedPicture();
                    if (embeddedPicture != null) {
                        // Picture bytes that BitmapFactory cannot decode give null rather than an
                        // exception.
                        cover = BitmapFactory.decodeByteArray(embeddedPicture, 0, embeddedPicture.length);
                    } else {
                        cover = null;
                    }
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                    cover = null;
                }
            } finally {
                // The release sits in finally so the retriever's native resources are freed on
                // every path, including the exception path.
                mediaMetadataRetriever.release();
            }
            bitmap = cover;
        } catch (Exception unused) {
        }

        if (bitmap != null) {
            WebResourceAdapter.WebResourceViewHolder webResourceViewHolder = this.holder;
            // Posting queues the work on the view's UI thread, because views must not be touched
            // from other threads.
            webResourceViewHolder.icon.post((Runnable) new TaskRunnable(webResourceViewHolder, bitmap));
        }
        return Unit.INSTANCE;
    }
}
