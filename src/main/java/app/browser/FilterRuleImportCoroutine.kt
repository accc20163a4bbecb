package app.browser

import aa.youhou.database.AppDatabase
import android.net.Uri
import app.entity.Rule
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader

/**
 * Adds one rule per line of the file, skipping URLs already stored. count is the number of new
 * rules, or -1 when the stream cannot be opened.
 */
suspend fun FilterRuleImportCoroutine(fragment: UserRuleFragment, uri: Uri) {
    val context = fragment.context
    var count = 0
    val ips = context?.contentResolver?.openInputStream(uri)
    if (ips == null) {
        count = -1
    } else {
        val dao = AppDatabase.getDatabase().filterRuleDao()
        try {
            val br = BufferedReader(InputStreamReader(ips))
            // All lines are read before any insert, so a read error leaves count at 0.
            val contents = br.readLines()
            for (line in contents) {
                val rule = dao.getByUrl(line)
                if (rule == null) {
                    dao.insert(Rule(line, true))
                    count++
                }
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    // Switches to Main because the result updates the list adapter.
    withContext(Dispatchers.Main) {
        ImportResultCoroutine(count, fragment)
    }
}
