/*
 * Parses with android.net.Uri; a url without a scheme has no host.
 */
package helpers

import android.net.Uri

object UrlUtils {

    /** The host of the url ("" when it has none); the ad blocker matches it against its whitelist. */
    fun getDomain(url: String): String {
        return Uri.parse(url).host ?: ""
    }
}
