/*
 * Handles a button of the file manager's sort dialog. It saves the sort key and direction to two
 * preferences and relists the current folder, which then reads them.
 */
package app.browser

import android.content.DialogInterface
import app.util2.SettingsPrefs
import kotlin.jvm.internal.Ref

/**
 * Buttons of the file manager's sort dialog: stores the chosen sort key (location) and the order,
 * ascending for 0 (negative button) and descending for 1 (positive button), then reloads the
 * current folder in that order.
 */
class SortOrderClickListener(
    private val fragment: FileManagerFragment,
    private val location: Ref.IntRef,
    private val order: Int
) : DialogInterface.OnClickListener {
    /**
     * location is a shared Ref.IntRef, so the key read here is the one the dialog's choice list
     * last stored, not the value when this listener was built.
     */
    override fun onClick(dialog: DialogInterface?, which: Int) {
        SettingsPrefs.putPreference("sp_file_manager_sort_by", location.element)
        // Stored as a boolean: order 0 saves true (ascending), and any other value saves false.
        SettingsPrefs.putPreference("sp_file_manager_sort_by_asc", order == 0)
        // Relisting the same path applies the new order at once.
        fragment.navigateTo(fragment.currentPath)
    }
}
