package app.listeners;



import com.zhihu.matisse.engine.impl.GlideEngine;

import com.zhihu.matisse.SelectionCreator;

import app.util2.ViewUtils;

public final class ImagePickerHelper {

    /**
     * The item height is converted from dp to pixels. None of the arguments go into the returned GlideEngine.
     */
    public static GlideEngine createPickerConfig(SelectionCreator builder,
                                                   int maxCount,
                                                   float singleSelectHeightDp,
                                                   int columnCount,
                                                   float regionWeight) {
        builder.maxSelectable(maxCount);
        builder.gridExpectedSize(ViewUtils.dpToPx(singleSelectHeightDp));
        builder.restrictOrientation(columnCount);
        builder.thumbnailScale(regionWeight);
        return new GlideEngine();
    }
}
