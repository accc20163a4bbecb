// Stand-in for Anko (org.jetbrains.anko.$$Anko$Factories$Sdk25ViewGroup, layout factories), not served.
package org.jetbrains.anko;

import android.content.Context;

import kotlin.jvm.functions.Function1;

public final class $$Anko$Factories$Sdk25ViewGroup {
    public static final $$Anko$Factories$Sdk25ViewGroup INSTANCE = new $$Anko$Factories$Sdk25ViewGroup();

    private $$Anko$Factories$Sdk25ViewGroup() {
    }

    public Function1<Context, _FrameLayout> getFRAME_LAYOUT() {
        return _FrameLayout::new;
    }

    public Function1<Context, _LinearLayout> getLINEAR_LAYOUT() {
        return _LinearLayout::new;
    }
}
