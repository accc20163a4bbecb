package app.listeners;

import config.ConfigHolder;

import options.PickerOptions;

import picker.PickerBuilder;

import app.util2.ViewUtils;

public final class ImagePickerHelper {

    /**
     * The item height is converted from dp to pixels. builder.config must be a ConfigHolder, or
     * the cast throws. None of the arguments go into the returned PickerOptions.
     */
    public static PickerOptions createPickerConfig(PickerBuilder<?> builder,
                                                   int maxCount,
                                                   float singleSelectHeightDp,
                                                   int columnCount,
                                                   float regionWeight) {
        builder.setMaxCount(maxCount);
        builder.setItemSize(ViewUtils.dpToPx(singleSelectHeightDp));
        ConfigHolder configHolder = (ConfigHolder) builder.config;
        configHolder.columnCount = columnCount;
        builder.setRegionWeight(regionWeight);
        return new PickerOptions();
    }
}
