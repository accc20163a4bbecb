/*
 * Builds the gesture settings screen from its XML, with the shared base behaviour.
 */
package app.settings;

import android.os.Bundle;

public final class GestureSettingsFragment extends BaseSettingsFragment {
    @Override
    public void onCreatePreferences(Bundle bundle, String str) {
        addPreferencesFromResource(aa.leke.zz.R.xml.preference_gesture);
    }
}
