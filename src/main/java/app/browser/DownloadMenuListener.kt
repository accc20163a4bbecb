/*
 * Wires a toolbar item to an off-main-thread load of the script source. The click shows the
 * progress bar at once, and loadScriptUrl then runs on the IO dispatcher with the bar and the code
 * field.
 */
package app.browser

import android.view.MenuItem
import android.view.View
import android.widget.ProgressBar
import androidx.lifecycle.lifecycleScope
import com.google.android.material.textfield.TextInputEditText
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Toolbar item 0 of the script editor: fetches the script's source URL off the main thread and
 * puts the text into the code field (loadScriptUrl); the progress bar shows while it loads.
 */
class DownloadMenuListener(
    private val progress: ProgressBar,
    private val editor: ScriptFragment.ScriptEditFragment,
    private val input: TextInputEditText
) : MenuItem.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem): Boolean {
        progress.visibility = View.VISIBLE
        // lifecycleScope cancels the load if the editor fragment is destroyed while it is still
        // running.
        editor.lifecycleScope.launch(Dispatchers.IO) {
            loadScriptUrl(editor, progress, input)
        }
        // Returning true marks the click as handled, so no other handler receives it.
        return true
    }
}
