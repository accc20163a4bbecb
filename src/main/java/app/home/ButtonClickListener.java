/*
 * Binds one colour cell: paints it with its item's colour and makes a click store that colour in
 * the shared int holder.
 */
package app.home;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Ref;

/**
 * Binds one cell of the icon background colour dialog (MenuClickListener kind 0): the cell shows
 * its colour, and a click makes it the chosen one, which OK then applies.
 */
public final class ButtonClickListener implements Function2<View, Object, Unit> {
    public final Ref.IntRef colorHolder;

    public ButtonClickListener(Ref.IntRef colorHolder) {
        this.colorHolder = colorHolder;
    }

    @Override
    public Unit invoke(View view, Object item) {
        // The item must be an Integer colour; a null item fails on unboxing.
        int color = (Integer) item;
        view.setBackgroundColor(color);
        // Each click overwrites colorHolder.element, so the last clicked cell's colour is the one
        // kept.
        view.setOnClickListener(v -> colorHolder.element = color);
        return Unit.INSTANCE;
    }
}
