/*
 * Every tab offers refresh and release, a writable preview, and a read-only, nullable album cover,
 * URL and title.
 */
package app.browser3

import android.graphics.Bitmap

/**
 * A browser tab as WebTabManager sees it, with preview and album metadata.
 * Kotlin, so that the Kotlin tabs (WebViewManagerView, GridRecyclerView) can implement the
 * metadata as properties; Java callers keep getPreview()/setPreview()/getAlbum*().
 */
interface WebTab {
    fun refresh()
    var preview: Bitmap?
    val albumCover: Bitmap?
    val albumUrl: String?
    val albumTitle: String?
    fun release()
}
