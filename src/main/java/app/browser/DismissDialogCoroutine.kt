/*
 * Closes the dialog only while the fragment is attached and still has a context.
 */
package app.browser

import androidx.appcompat.app.AlertDialog

suspend fun DismissDialogCoroutine(fragment: RuleSubscribeFragment, dialog: AlertDialog) {
    if (fragment.isAdded && fragment.context != null) {
        dialog.dismiss()
    }
}
