/*
 * Coroutine body that turns the first clipboard item into text using the fragment's context and
 * prints it to standard output when it is non-empty. create and invoke each build a fresh instance
 * that shares the same clip data and fragment; invoke then runs invokeSuspend directly with Unit
 * and returns Unit.
 */
package app.browser;

import android.content.ClipData;

import kotlin.coroutines.Continuation;
import kotlin.Unit;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;

/**
 * Prints the text of the first clipboard item when it is not empty.
 */
@DebugMetadata(c = "aa.youhou.ui.fragment.BrowserFragment$lastInit$2$1", f = "BrowserFragment.kt", l = {}, m = "invokeSuspend")
public final class ClipTextPrinter extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ClipData clipData;
    public final BrowserFragment fragment;

    public ClipTextPrinter(ClipData clipData, BrowserFragment fragment, Continuation<? super ClipTextPrinter> completion) {
        // Arity 2 matches the two-argument Function2 this lambda implements.
        super((int) 2, (Continuation) completion);
        this.clipData = clipData;
        this.fragment = fragment;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new ClipTextPrinter(this.clipData, this.fragment, (Continuation) completion);
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        // p1 is ignored; only the continuation in p2 is handed on.
        ClipTextPrinter printer = new ClipTextPrinter(this.clipData, this.fragment, (Continuation) p2);
        Unit unit = Unit.INSTANCE;
        printer.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // invoke passes Unit, which is not a failure, so this rethrows only when a failed Result
        // is resumed into the body.
        ResultKt.throwOnFailure(result);
        ClipData.Item item = this.clipData.getItemAt(0);
        CharSequence text = null;
        if (item != null) {
            // requireContext throws when the fragment is not attached, so this body must run while
            // it is.
            CharSequence coerced = item.coerceToText(this.fragment.requireContext());
            if (coerced != null) {
                text = coerced.toString();
            }
        }
        // z stays true only for non-null, non-empty text; an item that coerces to "" prints
        // nothing.
        boolean z = true;
        if (text == null || text.length() == 0) {
            z = false;
        }
        if (z) {
            System.out.println(text);
        }
        return Unit.INSTANCE;
    }
}
