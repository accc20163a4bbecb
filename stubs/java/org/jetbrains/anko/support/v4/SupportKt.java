// Stand-in for Anko (org.jetbrains.anko.support.v4.SupportKt, UI blocks in fragments), not served.
package org.jetbrains.anko.support.v4;

import android.content.Context;

import androidx.fragment.app.Fragment;

import org.jetbrains.anko.AnkoContext;
import org.jetbrains.anko.AnkoContextImpl;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class SupportKt {
    private SupportKt() {
    }

    /** Runs the UI block in the fragment's activity; the result holds the view it built. */
    public static AnkoContext<Context> UI(Fragment fragment, Function1<? super AnkoContext<? extends Context>, Unit> init) {
        AnkoContextImpl<Context> ui = new AnkoContextImpl<>(fragment.requireActivity(), fragment.requireActivity());
        init.invoke(ui);
        return ui;
    }
}
