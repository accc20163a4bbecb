package app.listeners;

import app.util2.ViewUtils;

import h.PickerBuilder;

import u.PickerOptions;

import xd.ConfigHolder;

public final class PickerConfigHelper {

    /**
     * 配置图片选择器
     */
    public static PickerOptions configurePicker(float widthDp, PickerBuilder builder, int column, float aspectRatio) {
        // Width is converted from dp to pixels. The returned options are fresh, and the caller
        // attaches them.
        builder.setItemSize(ViewUtils.dpToPx(widthDp));
        ((ConfigHolder) builder.config).column = column;
        builder.setAspectRatio(aspectRatio);
        return new PickerOptions();
    }
}
