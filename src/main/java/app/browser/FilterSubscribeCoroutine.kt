package app.browser

import aa.leke.zz.R
import aa.youhou.database.AppDatabase
import androidx.appcompat.app.AlertDialog
import app.util3.UiUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Updates every stored subscription in turn, then dismisses the dialog on Main and tells of any
 * list that failed.
 */
suspend fun FilterSubscribeCoroutine(fragment: RuleSubscribeFragment, dialog: AlertDialog) {
    val list = AppDatabase.getDatabase().filterSubscribeDao().all
    var failed = false
    list.forEach { f -> if (!RuleSubscribeFragment.downloadFilter(fragment, f)) failed = true }
    withContext(Dispatchers.Main) {
        DismissDialogCoroutine(fragment, dialog)
        if (failed && fragment.isAdded) UiUtils.showToastRes(fragment.requireContext(), R.string.toast_download_failed)
    }
}
