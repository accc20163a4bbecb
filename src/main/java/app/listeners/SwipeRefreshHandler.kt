/*
 * One class implements callbacks from the swipe-refresh widget and from ExoPlayer's extractor and
 * ID3 APIs, with shared instances in the companion. A refresh does nothing. Pull-to-refresh can
 * start only when the current web view is scrolled to its top. Every ID3 frame is rejected, and
 * media extraction offers only a FLAC extractor.
 */
package app.listeners

import aa.youhou.webkit.WebViewManagerView
import android.net.Uri
import android.view.View
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.browser3.WebTabManager
import com.google.android.exoplayer2.extractor.Extractor
import com.google.android.exoplayer2.extractor.ExtractorsFactory
import com.google.android.exoplayer2.extractor.flac.FlacExtractor
import com.google.android.exoplayer2.metadata.id3.Id3Decoder

class SwipeRefreshHandler(kind: Int) :
    SwipeRefreshLayout.OnRefreshListener,
    SwipeRefreshLayout.OnChildScrollUpCallback,
    ExtractorsFactory,
    Id3Decoder.FramePredicate
{
    override fun onRefresh() = Unit

    // Returning true tells the layout the child can still scroll up, which blocks the refresh
    // gesture. A web view with scrollY 0 returns false, so a pull can refresh. A scrolled web
    // view, or a tab that is not a WebViewManagerView, returns true.
    override fun canChildScrollUp(
        layout: SwipeRefreshLayout,
        view: View?,
    ): Boolean =
        (WebTabManager.currentTab as? WebViewManagerView)
            ?.let {
                it.current.getScrollY() > 0
            } ?: true

    // As an ID3 frame predicate, returning false for every frame makes the decoder skip them all.
    override fun evaluate(
        x: Int,
        y: Int,
        dx: Int,
        dy: Int,
        type: Int,
    ): Boolean = false

    override fun createExtractors(
        uri: Uri,
        match: Map<String, List<String>>,
    ): Array<Extractor> {
        // Falls back to the interface default for URI-based creation.
        return super.createExtractors(uri, match)
    }

    override fun createExtractors(): Array<Extractor> {
        // Only FLAC streams can be extracted, and the extractor is created with flags 0.
        return arrayOf<Extractor>(FlacExtractor(0))
    }

    companion object {

        @JvmField
        val scrollUpHandler = SwipeRefreshHandler(0)

        @JvmField
        val refreshHandler = SwipeRefreshHandler(1)

        @JvmField
        val extractorHandler = SwipeRefreshHandler(2)

        @JvmField
        val flingHandler = SwipeRefreshHandler(4)

        @JvmField
        val defaultHandler = SwipeRefreshHandler(5)
    }
}
