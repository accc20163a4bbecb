package app.listeners;

import java.util.HashMap;

import request.LoadOptions;

/**
 * 通过Glide加载图片
 */

public final class GlideLoader {
    /**
     * The map value under item_place_holder is passed uncast to r as the load source.
     */
    public static LoadOptions loadImage(HashMap map, String item_place_holder, com.bumptech.glide.i_2 requestManager, float thumbnailSizeMultiplier) {
        return requestManager.r(map.get(item_place_holder))
                .N(thumbnailSizeMultiplier)
                .i();
    }
}
