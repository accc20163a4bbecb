/*
 * Builds a blank spacer view with a 56dp minimum height, which EventListFragment adds as the
 * adapter's footer, leaving that much empty space after the last row.
 */
package app.addevent.ui;

import android.content.Context;
import android.view.View;

import org.jetbrains.annotations.NotNull;

import kotlin.Unit;
import org.jetbrains.anko.DimensionsKt;
import kotlin.jvm.functions.Function1;
import org.jetbrains.anko.internals.AnkoInternals;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.anko.AnkoContext;

public final class FooterViewCreator extends Lambda implements Function1 {
    public static final FooterViewCreator INSTANCE = new FooterViewCreator();

    public FooterViewCreator() {
        super(1);
    }

    @Override
    public Object invoke(Object ui) {
        invoke((AnkoContext) ui);
        return Unit.INSTANCE;
    }

    public final void invoke(@NotNull AnkoContext ui) {
        Intrinsics.checkNotNullParameter(ui, "$this$UI");
        Function1<Context, View> viewFactory = org.jetbrains.anko.$$Anko$Factories$Sdk25View.INSTANCE.getVIEW();
        Context context = AnkoInternals.INSTANCE.wrapContextIfNeeded(AnkoInternals.INSTANCE.getContext(ui), 0);
        View footer = (View) viewFactory.invoke(context);
        Context footerContext = footer.getContext();
        Intrinsics.checkExpressionValueIsNotNull(footerContext, "context");
        // At density 3.0, for example, 56dp becomes 168 pixels.
        footer.setMinimumHeight(DimensionsKt.dip(footerContext, 56));
        // Adding the view to the AnkoContext makes it the view that getView returns.
        AnkoInternals.INSTANCE.addView(ui, footer);
    }
}
