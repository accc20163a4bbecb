/*
 * Closes the given dialog, then shows a new PhotoGridFragment for the given photo types through
 * the browser fragment.
 */
package app.browser

import androidx.appcompat.app.AlertDialog
import app.files.PhotoType

suspend fun dispatchIntentSuspendLambda(dialog: AlertDialog, fragment: BrowserFragment, photoTypes: List<PhotoType>) {
    dialog.dismiss()
    val dialogFragment = PhotoGridFragment(photoTypes)
    fragment.showDialogFragment(dialogFragment)
}
