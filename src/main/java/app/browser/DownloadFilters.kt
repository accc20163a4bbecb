package app.browser

import aa.youhou.database.AppDatabase
import app.browser3.AdBlocker
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import java.io.FileOutputStream
import java.net.URL

/**
 * Downloads every subscribed filter list into the "filters" folder (menu entry 30, when ad blocking
 * is turned on and a list file is missing), then reloads the rules. A list that fails is skipped.
 */
suspend fun downloadFilters(browser: BrowserFragment) {
    val context = browser.context ?: return
    val dir = context.getExternalFilesDir("filters")
    for (item in AppDatabase.getDatabase().filterSubscribeDao().getAll()) {
        val name = item.fileName ?: continue
        try {
            URL(item.url).openStream().use { input ->
                FileOutputStream(File(dir, "$name.part")).use { output -> input.copyTo(output) }
            }
            File(dir, "$name.part").renameTo(File(dir, name))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    withContext(Dispatchers.Main) {
        AdBlocker.reload(context)
    }
}
