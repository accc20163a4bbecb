/*
 * Persists the auto-fullscreen switch: each check change writes the new boolean under the
 * sp_player_auto_fullscreen key and changes nothing on screen.
 */
package app.ui2;

import aa.youhou.ui.activities.PlayerActivity;

import android.widget.CompoundButton;

import app.util2.SettingsPrefs;

public final class AutoFullscreenListener implements CompoundButton.OnCheckedChangeListener {
    /**
     * One shared instance serves every switch, which works because the listener keeps no state.
     */
    public static final AutoFullscreenListener INSTANCE = new AutoFullscreenListener();

    @Override
    public final void onCheckedChanged(CompoundButton v, boolean b) {
        PlayerActivity.PlayerCompanion playerCompanion = PlayerActivity.Companion;
        SettingsPrefs settingsPrefs = SettingsPrefs.INSTANCE;
        SettingsPrefs.putPreference("sp_player_auto_fullscreen", b);
    }
}
