/*
 * DiffUtil item callback that hands the identity check and the content check to two functions
 * given at construction, so a caller can build a diff rule without writing a subclass.
 */
package app.adapter;

import androidx.recyclerview.widget.DiffUtil;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;

public final class LambdaDiffCallback<T> extends DiffUtil.ItemCallback<T> {
    public final Function2<T, T, Boolean> contentsTheSame;
    public final Function2<T, T, Boolean> itemsTheSame;

    public LambdaDiffCallback(@NotNull Function2<? super T, ? super T, Boolean> itemsTheSame, @NotNull Function2<? super T, ? super T, Boolean> contentsTheSame) {
        Intrinsics.checkNotNullParameter(itemsTheSame, "itemsTheSame");
        Intrinsics.checkNotNullParameter(contentsTheSame, "contentsTheSame");

        this.itemsTheSame = (Function2) itemsTheSame;
        this.contentsTheSame = (Function2) contentsTheSame;
    }

    @Override
    public boolean areContentsTheSame(T t, T t2) {
        // The boxed result is unboxed, so a function that returns null throws NullPointerException
        // here.
        return ((Boolean) this.contentsTheSame.invoke(t, t2)).booleanValue();
    }

    @Override
    public boolean areItemsTheSame(T t, T t2) {
        // This decides whether two entries are the same element; DiffUtil compares contents only
        // after this check matches.
        return ((Boolean) this.itemsTheSame.invoke(t, t2)).booleanValue();
    }
}
