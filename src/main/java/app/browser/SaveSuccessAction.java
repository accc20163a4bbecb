/*
 * Shows a fixed toast text in the photo grid fragment's context when invoked, acting as a
 * no-argument Kotlin function that returns Unit.
 */
package app.browser;

import app.util3.UiUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class SaveSuccessAction extends Lambda implements Function0 {
    public final PhotoGridFragment fragment;

    public SaveSuccessAction(final PhotoGridFragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public Object invoke() {
        UiUtils.showToastText(this.fragment.requireContext(), "\u5df2\u4fdd\u5b58\u5230\u76f8\u518c");
        return Unit.INSTANCE;
    }
}
