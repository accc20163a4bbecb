package app.browser3;

import android.graphics.Bitmap;

/**
 * A browser tab as WebTabManager sees it, with preview and album metadata.
 */
public interface WebTab {
    void refresh();
    void setPreview(Bitmap bitmap);
    Bitmap getPreview();
    Bitmap getAlbumCover();
    String getAlbumUrl();
    String getAlbumTitle();
    void release();
}
