/*
 * A single shared icon cache; get and getBitmap read back what saveIcon stored.
 */
package app.browser3;

import android.graphics.Bitmap;
import android.net.Uri;
import android.util.LruCache;

/** Site icons received by the browser, kept in memory by host and looked up by page URL. */
public final class BitmapCache {
    public static final BitmapCache INSTANCE = new BitmapCache();

    /**
     * Capacity is 4 MiB of bitmap bytes, not a number of entries; past that limit, the least
     * recently used icons are evicted.
     */
    private final LruCache<String, Bitmap> icons = new LruCache<String, Bitmap>(4 * 1024 * 1024) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };

    private BitmapCache() {
    }

    public void saveIcon(String host, Bitmap bitmap) {
        icons.put(host, bitmap);
    }

    /** The icon of url's host (url may also be a bare host), or null. */
    public Bitmap get(String url) {
        String host = Uri.parse(url).getHost();
        Bitmap bitmap = icons.get(host == null || host.isEmpty() ? url : host);
        return bitmap;
    }

    public Bitmap getBitmap(String url) {
        return get(url);
    }
}
