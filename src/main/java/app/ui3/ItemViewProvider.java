/*
 * Holds a list of items; subclasses build the view for each list position.
 */
package app.ui3;

import android.view.View;

import java.util.List;

public abstract class ItemViewProvider<T> {
    public final List<T> items;

    public ItemViewProvider(List<T> items){
        this.items=items;
    }

    public abstract View getItemView(int position);
}
