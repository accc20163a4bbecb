/*
 * Applies a grid cell size, an orientation and a thumbnail scale to a Matisse selection builder,
 * then returns a new GlideEngine for the caller to install.
 */
package app.listeners;

import app.util2.ViewUtils;

import com.zhihu.matisse.SelectionCreator;

import com.zhihu.matisse.engine.impl.GlideEngine;



public final class PickerConfigHelper {

    /**
     * 配置图片选择器
     */
    public static GlideEngine configurePicker(float widthDp, SelectionCreator builder, int column, float aspectRatio) {
        // widthDp is converted to pixels because gridExpectedSize expects pixels.
        builder.gridExpectedSize(ViewUtils.dpToPx(widthDp));
        builder.restrictOrientation(column);
        // Despite its name, aspectRatio is passed as the thumbnail scale, and column is the
        // orientation value.
        builder.thumbnailScale(aspectRatio);
        return new GlideEngine();
    }
}
