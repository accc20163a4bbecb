package app.addevent.ui;

import picker.PickerBuilder;

import pickerconfig.ConfigHolder;

import java.util.Set;

public final class EventConfigKt {

    /**
     * Returns the builder that setSections gave back. The cast requires its config to be a
     * ConfigHolder.
     */
    public static PickerBuilder applyEventConfig(PickerBuilder builder, Set pickerSectionSet, boolean isSpecial, int themeResId) {
        PickerBuilder pickerBuilder = builder.setSections(pickerSectionSet);
        ((ConfigHolder) pickerBuilder.config).isSpecialWork = isSpecial;
        pickerBuilder.setTheme(themeResId);
        return pickerBuilder;
    }

}
