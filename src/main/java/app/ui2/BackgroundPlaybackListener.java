/*
 * Persists the background-playback switch: each check change writes the new boolean under
 * sp_player_in_background, leaving the current playback untouched.
 */
package app.ui2;

import aa.youhou.ui.activities.PlayerActivity;

import android.widget.CompoundButton;

import app.util2.SettingsPrefs;

public final class BackgroundPlaybackListener implements CompoundButton.OnCheckedChangeListener {
    /**
     * A single shared instance is used, which works because the listener keeps no state.
     */
    public static final BackgroundPlaybackListener INSTANCE = new BackgroundPlaybackListener();

    @Override
    public final void onCheckedChanged(CompoundButton v, boolean b) {
        PlayerActivity.PlayerCompanion playerCompanion = PlayerActivity.Companion;
        SettingsPrefs settingsPrefs = SettingsPrefs.INSTANCE;
        SettingsPrefs.putPreference("sp_player_in_background", b);
    }
}
