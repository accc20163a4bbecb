package app.settings

import android.content.SharedPreferences
import android.os.Bundle
import androidx.preference.Preference
import androidx.preference.SwitchPreference
import app.browser.AppLayoutFragment
import app.browser.HomeCustomizeFragment
import app.contract.GetContentContract
import app.listeners.DispatchCallback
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
     * This is created as a field initializer, so the picker is registered when the fragment is
     * constructed, before it is attached.
     */
    private val fontPickerLauncher =
        T0(GetContentContract(), DispatchCallback(this))

    override fun r1(savedInstanceState: Bundle?, rootKey: String?) {
        q1(R.xml.preference_personalization)

        fontPreference = l<FontPreference>("sp_font_style_typeface")
    }

    override fun A(preference: Preference): Boolean {
        val key = preference.g?.toString()
        when (key) {
            l0(R.string.setting_title_app_layout) -> {
                ScreenUtils.openFragment(this, AppLayoutFragment(), null)
            }

            l0(R.string.setting_title_homepage_customized) -> {
                ScreenUtils.openFragment(this, HomeCustomizeFragment(), null)
            }

            l0(R.string.setting_title_select_font) -> {
                try {
                    fontPickerLauncher.a("*/*", null)
                } catch (e: Exception) {
                    UiUtils.showToastRes(X0(), R.string.toast_intent_failed)
                }
            }
        }
        // This is reached for every key, including the ones handled above.
        return super.A(preference)
    }

    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences?, key: String?) {
        if (key == l0(R.string.sp_daily_wallpaper)) {
            val preference = l<SwitchPreference>(key)
            // This runs only when the switch is now on.
            if (preference?.V == true && T() != null) {
                // This stores only the day of the month, for example 17 on the 17th.
                SettingsPrefs.putPreference(
                    "sp_change_wallpaper_day",
                    Calendar.getInstance()[Calendar.DAY_OF_MONTH]
                )
                // Fetch the wallpaper in the background, then report back on the main thread
                UiUtils.lifecycleScope(this).launch(Dispatchers.IO) {
                    // This stays false only on IOException. Other exceptions escape the coroutine.
                    var success = false
                    try {
                        Helper.downloadBingWallpaper(X0())
                        success = true
                    } catch (ignored: IOException) {

                    }
                    // The snackbar is built on the main thread because it touches views.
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
