package app.listeners;

import java.util.HashMap;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

/**
 * 通过Glide加载图片
 */

public final class GlideLoader {
    /**
     * The map value under item_place_holder is passed uncast to load as the load source.
     */
    public static RequestBuilder loadImage(HashMap map, String item_place_holder, RequestManager requestManager, float thumbnailSizeMultiplier) {
        return requestManager.load(map.get(item_place_holder))
                .thumbnail(thumbnailSizeMultiplier)
                .centerCrop();
    }

    /** The same load, under the name WallpaperActivity and WebPictureActivity use. */
    public static RequestBuilder load(HashMap map, String key, RequestManager requestManager, float thumbnailSizeMultiplier) {
        return loadImage(map, key, requestManager, thumbnailSizeMultiplier);
    }
}
