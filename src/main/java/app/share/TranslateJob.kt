/*
 * Translates text with automatic source and target languages, then writes the result into a text
 * view on the main thread. The caller chooses the dispatcher for the network call.
 */
package app.share

import app.translate.TransApi
import com.google.android.material.textview.MaterialTextView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

class TranslateJob(private val sourceText: String, private val textView: MaterialTextView) {

    suspend fun run() {
        var str: String? = null
        try {
            val string = TransApi("YOUR_APP_ID", "YOUR_SECRET_KEY", 0).translate(sourceText, "auto", "auto")
            val jsonObject = JSONObject(string)
            val errCode = jsonObject.optString("error_code")
            // If an error_code is present, the raw response is shown. Otherwise the first
            // trans_result entry's dst is shown.
            str = if (errCode.isNotEmpty()) string else jsonObject.getJSONArray("trans_result").optJSONObject(0).optString("dst")
        } catch (ignore: Exception) {
        }
        withContext(Dispatchers.Main) {
            // Any exception above leaves str null, so the view ends up showing no text.
            textView.text = str
        }
    }

}
