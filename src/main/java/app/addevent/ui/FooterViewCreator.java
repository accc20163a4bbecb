package app.addevent.ui;

import android.content.Context;
import android.view.View;

import org.jetbrains.annotations.NotNull;

import kotlin.Unit;
import org.jetbrains.anko.DimensionsKt;
import kotlin.jvm.functions.Function1;
import org.jetbrains.anko.internals.AnkoInternals;
import app.collections.Lambda;
import kotlin.jvm.internal.Intrinsics;
import views.UiContext;
import views.ViewFactories;

/**
 * Builds a blank spacer view that the list adds as its footer.
 */
public final class FooterViewCreator extends Lambda implements Function1 {
    public static final FooterViewCreator INSTANCE = new FooterViewCreator();

    public FooterViewCreator() {
        super(1);
    }

    @Override
    public Object invoke(Object ui) {
        invoke((UiContext) ui);
        return Unit.INSTANCE;
    }

    public final void invoke(@NotNull UiContext ui) {
        Intrinsics.checkNotNullParameter(ui, "$this$UI");
        ViewFactories factories = ViewFactories.INSTANCE;
        Function1<Context, View> viewFactory = ViewFactories.VIEW_FACTORY;
        Context context = AnkoInternals.themedContext(AnkoInternals.ownerContext(ui), 0);
        View footer = (View) viewFactory.invoke(context);
        Context footerContext = footer.getContext();
        Intrinsics.checkExpressionValueIsNotNull(footerContext, "context");
        // The minimum height is 56 dp converted to pixels for the device density, for example 147
        // px at a density of 2.625.
        footer.setMinimumHeight(DimensionsKt.dip(footerContext, 56));
        AnkoInternals.addView(ui, footer);
    }
}
