/*
 * Applies the event screen's media picker settings to a Matisse builder and returns the configured
 * selection creator.
 */
package app.addevent.ui;

import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.SelectionCreator;

import java.util.Set;

public final class EventConfigKt {

    /**
     * Returns the creator that choose gave back.
     */
    public static SelectionCreator applyEventConfig(Matisse builder, Set pickerSectionSet, boolean isSpecial, int themeResId) {
        // The returned creator is the one produced by choose, after both settings have been
        // applied to it.
        SelectionCreator pickerBuilder = builder.choose(pickerSectionSet);
        pickerBuilder.showSingleMediaType(isSpecial);
        pickerBuilder.theme(themeResId);
        return pickerBuilder;
    }

}
