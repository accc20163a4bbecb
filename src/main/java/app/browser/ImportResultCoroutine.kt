package app.browser

import aa.leke.zz.R
import app.util3.UiUtils

/**
 * A negative count means the file could not be opened. Otherwise the list is reloaded from the dao
 * and the added count is shown.
 */
suspend fun ImportResultCoroutine(count: Int, fragment: FilterRuleFragment) {
    if (count >= 0) {
        fragment.rules.clear()
        fragment.rules.addAll(fragment.dao.getAll())
        fragment.adapter.notifyDataSetChanged()
        UiUtils.showToastText(
            fragment.X0(),
            fragment.l0(R.string.toast_import_rule_list_successful) + count
        )
    } else {
        UiUtils.showToastRes(fragment.X0(), R.string.toast_import_rule_list_failed)
    }
}
