package app.browser

import aa.youhou.database.AppDatabase
import androidx.appcompat.app.AlertDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Updates every stored subscription in turn, then dismisses the dialog on Main.
 */
suspend fun FilterSubscribeCoroutine(fragment: RuleSubscribeFragment, dialog: AlertDialog) {
    val list = AppDatabase.getDatabase().filterSubscribeDao().all
    list.forEach { f -> RuleSubscribeFragment.downloadFilter(fragment, f) }
    withContext(Dispatchers.Main) {
        DismissDialogCoroutine(fragment, dialog)
    }
}
