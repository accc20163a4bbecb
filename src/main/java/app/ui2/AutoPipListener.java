/*
 * Persists the auto picture-in-picture switch: each check change writes the new boolean under
 * sp_player_auto_pip and touches no view.
 */
package app.ui2;

import aa.youhou.ui.activities.PlayerActivity;

import android.widget.CompoundButton;

import app.util2.SettingsPrefs;

public final class AutoPipListener implements CompoundButton.OnCheckedChangeListener {
    /**
     * One shared instance is enough because the listener keeps no state between calls.
     */
    public static final AutoPipListener INSTANCE = new AutoPipListener();

    @Override
    public final void onCheckedChanged(CompoundButton v, boolean b) {
        PlayerActivity.PlayerCompanion playerCompanion = PlayerActivity.Companion;
        SettingsPrefs settingsPrefs = SettingsPrefs.INSTANCE;
        SettingsPrefs.putPreference("sp_player_auto_pip", b);
    }
}
