/*
 * Root preference screen of the browser settings, built from preference_settings. A click is
 * matched by the preference's key to a new fragment, which ScreenUtils.showFragment opens over
 * this one; keys it does not know fall through to the base class.
 */
package app.settings;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.preference.Preference;

import app.util3.ScreenUtils;

/**
 * Root of the browser settings (main menu "settings"): each row opens its screen over this one.
 */
public final class SettingsFragment extends BaseSettingsFragment {

    @Override
    public void onCreatePreferences(Bundle bundle, String rootKey) {
        addPreferencesFromResource(aa.leke.zz.R.xml.preference_settings);
    }

    @Override
    public boolean onPreferenceTreeClick(Preference preference) {
        Fragment screen = null;
        String key = preference.getKey();
        // Each click makes a new fragment instance, and since the literal is the receiver of
        // equals, a preference with a null key matches no branch.
        if ("settings_general".equals(key)) {
            screen = new GeneralSettingsFragment();
        } else if ("settings_personalization".equals(key)) {
            screen = new PersonalizationSettingsFragment();
        } else if ("settings_advanced".equals(key)) {
            screen = new AdvancedSettingsFragment();
        } else if ("settings_adblock".equals(key)) {
            screen = new AdBlockSettingsFragment();
        } else if ("settings_download".equals(key)) {
            screen = new DownloadSettingsFragment();
        } else if ("settings_data_clear".equals(key)) {
            screen = new DataClearFragment();
        } else if ("settings_websetup_list".equals(key)) {
            screen = new app.browser.WebSetupListFragment();
        } else if ("settings_website_data".equals(key)) {
            screen = new app.browser.WebSitesFragment();
        } else if ("settings_about".equals(key)) {
            screen = new AboutSettingsFragment();
        }
        // Returning true marks the click as handled, so the default preference handling does not
        // also run for it.
        if (screen != null) {
            ScreenUtils.showFragment(this, screen, null);
            return true;
        }
        return super.onPreferenceTreeClick(preference);
    }
}
