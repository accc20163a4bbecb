/*
 * Asks a URL for its size with a GET request and, when the server answers 200 with a positive
 * Content-Length, puts the human-readable size into the name field's hint. The network call runs
 * in the caller's coroutine context. Only the hint update switches to the main dispatcher.
 */
package app.browser

import android.text.format.Formatter
import com.google.android.material.textfield.TextInputEditText
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.net.HttpURLConnection
import java.net.URL

internal class ContentLengthFetcher(
    private val url: String, private val input: TextInputEditText,
    private val fragment: DownloadManagerFragment.DownloadingFragment
) {
    suspend fun execute() {
        // Stays 0 on any exception or non-200 reply, so the hint is left unchanged in those cases.
        var length: Long = 0
        try {
            val connection = URL(url).openConnection() as HttpURLConnection
            connection.connectTimeout = 3000
            connection.requestMethod = "GET"
            connection.setRequestProperty("Referer", url)
            connection.setRequestProperty("Charset", "UTF-8")
            connection.setRequestProperty("Connection", "Keep-Alive")
            // Requesting identity encoding keeps the body uncompressed, so Content-Length matches
            // the file's real size.
            connection.setRequestProperty("Accept-Encoding", "identity")
            connection.connect()
            if (connection.responseCode == HttpURLConnection.HTTP_OK) {
                // contentLength is -1 when the header is absent, so the check before the hint
                // update rejects it.
                length = connection.contentLength.toLong()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        val finalLength = length
        withContext(Dispatchers.Main) {
            if (finalLength > 0) {
                input.hint =
                    ("名称（" + Formatter.formatFileSize(fragment.context, finalLength) + "）")
            }
        }
    }
}
