/*
 * Downloads the daily Bing wallpaper through Helper, then switches to Dispatchers.Main. If the
 * download did not throw an IOException, it marks the settings as changed and shows a long
 * snackbar whose OK action uses ButtonClickListener.
 */
package app.browser

import app.util2.SettingsPrefs
import aa.youhou.utils.Helper
import com.google.android.material.snackbar.Snackbar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.IOException

class BrowserLastInitCoroutine(private val fragment: BrowserFragment) {

    suspend fun execute() {
        var isSuccess = false
        try {
            // Uses the activity when the fragment has no context; requireActivity throws if the
            // fragment is detached.
            Helper.downloadBingWallpaper(fragment.context ?: fragment.requireActivity())
            isSuccess = true
        } catch (ignored: IOException) {
        }
        withContext(Dispatchers.Main) {
            DailyWallpaperSnackbarCoroutine(isSuccess, fragment).execute()
        }
    }


    class  DailyWallpaperSnackbarCoroutine(private val isSuccess: Boolean, private val fragment: BrowserFragment) {
        suspend fun execute() {
            if (isSuccess) {
                // Sets the change flag before the snackbar shows, whether or not the user taps the
                // action.
                SettingsPrefs.setSpChange(true)
                val snack =
                    Snackbar.make(fragment.requireView(), "每日壁纸设置成功，是否需要裁剪", Snackbar.LENGTH_LONG)
                snack.setAction(
                    android.R.string.ok,
                    ButtonClickListener(fragment, 5)
                )
                snack.show()
            }
        }
    }

}
