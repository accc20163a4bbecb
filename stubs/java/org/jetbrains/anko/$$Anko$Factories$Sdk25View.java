// Stand-in for Anko (org.jetbrains.anko.$$Anko$Factories$Sdk25View, plain view factories), not served.
package org.jetbrains.anko;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import kotlin.jvm.functions.Function1;

public final class $$Anko$Factories$Sdk25View {
    public static final $$Anko$Factories$Sdk25View INSTANCE = new $$Anko$Factories$Sdk25View();

    private $$Anko$Factories$Sdk25View() {
    }

    public Function1<Context, View> getVIEW() {
        return View::new;
    }

    public Function1<Context, ImageView> getIMAGE_VIEW() {
        return ImageView::new;
    }

    public Function1<Context, TextView> getTEXT_VIEW() {
        return TextView::new;
    }
}
