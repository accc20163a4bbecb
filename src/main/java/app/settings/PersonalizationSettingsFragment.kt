/*
 * Personalization settings screen. It opens the layout and home customization screens, lets the
 * user pick a custom font file, and, when the daily wallpaper switch is turned on, downloads the
 * wallpaper and offers to crop it. Preference clicks are matched by their title. The font comes
 * back through a result launcher registered when the fragment is built. The wallpaper download
 * runs in an IO coroutine, which then hands the outcome to WallpaperCropSnackbarCoroutine on the
 * main thread.
 */
package app.settings

import android.content.SharedPreferences
import android.os.Bundle
import androidx.preference.Preference
import androidx.preference.SwitchPreference
import app.browser.AppLayoutFragment
import app.browser.HomeCustomizeFragment
import androidx.activity.result.contract.ActivityResultContracts
import java.io.File
import app.util2.SettingsPrefs
import app.util3.ScreenUtils
import app.util3.UiUtils
import aa.leke.zz.R
import aa.youhou.settings.preference.FontPreference
import aa.youhou.utils.Helper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.IOException
import java.util.Calendar

class PersonalizationSettingsFragment : BaseSettingsFragment() {
    private var fontPreference: FontPreference? = null
    /**
     * Registering as a property puts the registration in the fragment's construction, before it is
     * started, which the activity result API requires.
     */
    private val fontPickerLauncher =
        registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
            // The picked font is copied into the app's files; that path is the font setting the
            // font preference and the pages read.
            if (uri != null) {
                // Each pick overwrites the same file.
                val file = File(requireContext().filesDir, "font.ttf")
                requireContext().contentResolver.openInputStream(uri)?.use { input ->
                    file.outputStream().use { input.copyTo(it) }
                }
                SettingsPrefs.putPreference("sp_font_style_typeface", file.path)
                // This refreshes the preview, and does nothing if onCreatePreferences has not yet
                // found the preference.
                fontPreference?.loadFontPreview()
            }
        }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        addPreferencesFromResource(R.xml.preference_personalization)

        fontPreference = findPreference<FontPreference>("sp_font_style_typeface")
    }

    override fun onPreferenceTreeClick(preference: Preference): Boolean {
        // Clicks are told apart by their displayed title, compared with string resources, so the
        // titles in the preference XML must use those same strings.
        val key = preference.title?.toString()
        when (key) {
            getString(R.string.setting_title_app_layout) -> {
                ScreenUtils.openFragment(this, AppLayoutFragment(), null)
            }

            getString(R.string.setting_title_homepage_customized) -> {
                ScreenUtils.openFragment(this, HomeCustomizeFragment(), null)
            }

            getString(R.string.setting_title_select_font) -> {
                try {
                    // Any MIME type is accepted. The catch shows a toast when no app can handle
                    // the request.
                    fontPickerLauncher.launch("*/*", null)
                } catch (e: Exception) {
                    UiUtils.showToastRes(requireContext(), R.string.toast_intent_failed)
                }
            }
        }
        return super.onPreferenceTreeClick(preference)
    }

    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences?, key: String?) {
        if (key == getString(R.string.sp_daily_wallpaper)) {
            val preference = findPreference<SwitchPreference>(key)
            // This runs only when the switch ends up checked and the fragment is attached; turning
            // it off does nothing here. Today's day of month, for example 14, is stored first.
            if (preference?.isChecked == true && context != null) {
                SettingsPrefs.putPreference(
                    "sp_change_wallpaper_day",
                    Calendar.getInstance()[Calendar.DAY_OF_MONTH]
                )
                // Fetch the wallpaper in the background, then report back on the main thread
                UiUtils.lifecycleScope(this).launch(Dispatchers.IO) {
                    var success = false
                    try {
                        Helper.downloadBingWallpaper(requireContext())
                        success = true
                    } catch (ignored: IOException) {

                    }
                    withContext(Dispatchers.Main) {
                        WallpaperCropSnackbarCoroutine(success,this@PersonalizationSettingsFragment).invoke()
                    }
                }
            }
        }
    }

    companion object {
        const val DEFAULT_CODE = 0
    }
}
