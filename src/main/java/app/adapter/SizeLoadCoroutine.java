/*
 * Coroutine body for a WebResourceAdapter row that turns the path string into a number with
 * NumberParser, stores it as the item's count and posts a SubtitleUpdateTask to the row. create
 * copies the captured adapter, position, path and holder into a fresh instance. invoke builds one
 * and runs invokeSuspend, which has no suspension point and finishes within that call.
 */
package app.adapter;

import android.widget.TextView;

import app.files.Request;
import app.util2.NumberParser;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@DebugMetadata(c = "aa.youhou.adapter.WebResourceAdapter$onBindViewHolder$1", f = "WebResourceAdapter.kt", l = {}, m = "invokeSuspend")
public final class SizeLoadCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final WebResourceAdapter adapter;
    public final WebResourceAdapter.WebResourceViewHolder holder;
    public final String path;
    public final int position;

    public SizeLoadCoroutine(WebResourceAdapter adapter, int position, String path, WebResourceAdapter.WebResourceViewHolder holder, Continuation<? super SizeLoadCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.adapter = adapter;
        this.position = position;
        this.path = path;
        this.holder = holder;
    }

    @NotNull
    @Override
    public final Continuation<Unit> create(@Nullable Object obj, @NotNull Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new SizeLoadCoroutine(this.adapter, this.position, this.path, this.holder, (Continuation) continuation);
    }

    @Nullable
    @Override
    public Object invoke(@Nullable Object coroutineScope, @Nullable Object continuation) {
        return ((SizeLoadCoroutine) (Continuation) create(coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Nullable
    @Override
    public final Object invokeSuspend(@NotNull Object obj) {
        // This check sits outside the try, so a failed incoming result propagates instead of being
        // swallowed.
        ResultKt.throwOnFailure(obj);

        // Any exception from the lookup, the parse or the post is swallowed, and in that case
        // nothing reaches the row.
        try {
            Request request = this.adapter.items.get(this.position);
            // The parsed value is narrowed to int, which drops any fraction or high bits.
            int i = (int) NumberParser.parse(this.path);
            // The count is set on this coroutine's thread, before the UI task is queued.
            request.count = new Integer(i);
            TextView durationText = this.holder.durationText;

            durationText.post(new SubtitleUpdateTask(this.adapter, this.position, this.holder, 0)
            );
        } catch (Exception ignore) {}

        return Unit.INSTANCE;
    }
}
