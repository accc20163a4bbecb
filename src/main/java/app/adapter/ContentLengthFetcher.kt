/*
 * Reads the HTTP content length of one resource URL and passes it to the list row that shows it.
 * fetch makes a blocking GET request on the calling thread, writes the length into the adapter
 * item at the given position, then posts a SubtitleUpdateTask to the row's size text view, so the
 * refresh runs on that view's UI thread.
 */
package app.adapter

import app.adapter.WebResourceAdapter.WebResourceViewHolder
import java.net.HttpURLConnection
import java.net.URL

class ContentLengthFetcher(
    private val adapter: WebResourceAdapter,
    private val position: Int,
    private val url: String,
    private val holder: WebResourceViewHolder
) {
    fun fetch() {
        val item = adapter.items[position]
        // Stays 0 when the request throws or the status is not 200, so the row is still refreshed.
        var contentLength = 0
        try {
            val connection = URL(url).openConnection() as HttpURLConnection
            connection.connectTimeout = 3000
            connection.requestMethod = "GET"
            connection.setRequestProperty("Referer", url)
            connection.setRequestProperty("Charset", "UTF-8")
            connection.setRequestProperty("Connection", "Keep-Alive")
            connection.setRequestProperty("Accept-Encoding", "identity")
            connection.connect()
            contentLength = if (connection.responseCode == 200) {
                connection.contentLength
            } else {
                0
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Stored in the item's timestamp field; a 200 response with no known length gives -1 here.
        item.timestamp = contentLength.toLong()
        holder.sizeText.post(
            SubtitleUpdateTask(
                adapter,
                position,
                holder,
                1
            )
        )
    }
}
