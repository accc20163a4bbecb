/*
 * Shows the outcome of a rule import: a non-negative count reloads the rule list from the DAO and
 * toasts the count, and a negative count toasts failure.
 */
package app.browser

import aa.leke.zz.R
import app.util3.UiUtils

suspend fun ImportResultCoroutine(count: Int, fragment: UserRuleFragment) {
    // Zero counts as success, so an empty import still reloads the list.
    if (count >= 0) {
        fragment.rules.clear()
        fragment.rules.addAll(fragment.dao.getAll())
        fragment.adapter.notifyDataSetChanged()
        UiUtils.showToastText(
            fragment.requireContext(),
            fragment.getString(R.string.toast_import_rule_list_successful) + count
        )
    } else {
        UiUtils.showToastRes(fragment.requireContext(), R.string.toast_import_rule_list_failed)
    }
}
