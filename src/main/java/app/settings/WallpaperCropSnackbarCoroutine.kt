/*
 * After the daily wallpaper download, this shows a snackbar on success whose OK action runs
 * ActionClickListener's crop branch for the fragment. A failed download shows nothing.
 */
package app.settings

import app.util2.SettingsPrefs
import com.google.android.material.snackbar.Snackbar

internal class WallpaperCropSnackbarCoroutine(
    private val success: Boolean,
    private val fragment: PersonalizationSettingsFragment,
) {
    operator fun invoke() {
        if (success) {
                // The change flag is set only after a successful download.
                SettingsPrefs.setSpChange(true)
                val snackbar = Snackbar.make(
                    fragment.requireView(),
                    "每日壁纸设置成功，是否需要裁剪",
                    Snackbar.LENGTH_LONG
                )
                snackbar.setAction(android.R.string.ok, ActionClickListener(fragment))
                snackbar.show()
            }

    }
}
