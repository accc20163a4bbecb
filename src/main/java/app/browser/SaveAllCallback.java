/*
 * Wraps the photo grid's "save all" completion as a Kotlin no-argument function that shows the
 * grid's saved toast.
 */
package app.browser;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/** Runs after "save all" of the photo grid: the same saved toast as a saved selection. */
public final class SaveAllCallback extends Lambda<Unit> implements Function0<Unit> {
    public final PhotoGridFragment fragment;

    public SaveAllCallback(PhotoGridFragment fragment) {
        // Arity 0 matches Function0, so Kotlin callers see a () -> Unit.
        super(0);
        this.fragment = fragment;
    }

    @Override
    public Unit invoke() {
        // A new SaveSuccessToast is built on every call, so each invocation shows its own toast.
        new PhotoGridFragment.SaveSuccessToast(fragment).showToast();
        // Kotlin code calling a Function0<Unit> expects the Unit singleton back, never null.
        return Unit.INSTANCE;
    }
}
