/*
 * Fetches the text at the script's URL and puts it in the editor input. The body is read as UTF-8
 * through an 8192-char buffer on the caller's dispatcher; then, on the main thread, the progress
 * bar is hidden and the text is set.
 */
package app.browser

import android.view.View
import android.widget.ProgressBar
import com.google.android.material.textfield.TextInputEditText
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun loadScriptUrl(editor: ScriptFragment.ScriptEditFragment, progress: ProgressBar, input: TextInputEditText) {
    val string = try {
        val url = editor.script?.url!!
        var cmd=try {
                    URL(url).let {
                        it.openStream().use {
                            BufferedReader(
                                InputStreamReader(it, Charsets.UTF_8), 8192
                            ).readText()
                        }
                    }
                } catch (e: Exception) {
                    null
                }
        // Any fetch failure becomes the literal "nullable". A null script or URL throws
        // NullPointerException, which the IOException catch does not take.
        cmd ?: "nullable"
    } catch (e: IOException) {
        e.toString()
    }

    withContext(Dispatchers.Main) {
        progress.visibility = View.GONE; input.setText(
            string
        )
    }
}
