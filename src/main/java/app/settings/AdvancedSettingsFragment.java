/*
 * Builds the advanced settings screen from its XML and handles two title-matched clicks. The
 * user-script row opens the script manager fragment under the "fragment_scripts" tag. The reset
 * row asks for confirmation before resetting everything. Both paths end in the base class click
 * handler.
 */
package app.settings;

import app.ui.click.DialogClickHandler;
import app.browser.ScriptFragment;
import app.util3.ScreenUtils;

import android.os.Bundle;

import androidx.preference.Preference;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import kotlin.jvm.internal.Intrinsics;

public final class AdvancedSettingsFragment extends BaseSettingsFragment {

    public static final int ZERO_VALUE3 = 0;

    @Override
    public boolean onPreferenceTreeClick(Preference preference) {
        boolean areEqual8 = Intrinsics.areEqual(preference.getTitle() == null ? null : preference.getTitle().toString(), (getString(aa.leke.zz.R.string.setting_title_user_script)));
        if (areEqual8) {
            ScreenUtils.showFragment(this, new ScriptFragment(false, false), "fragment_scripts");
        } else {
            boolean areEqual9 = Intrinsics.areEqual(preference.getTitle() == null ? null : preference.getTitle().toString(), (getString(aa.leke.zz.R.string.setting_title_reset)));
            if (areEqual9) {
                MaterialAlertDialogBuilder materialAlertDialogBuilder = new MaterialAlertDialogBuilder(requireContext());
                String msgReset = getString(aa.leke.zz.R.string.dialog_title_reset_all_settings);
                materialAlertDialogBuilder.setMessage(msgReset);
                // The dialog has only an OK button, which is wired to DialogClickHandler with this
                // fragment. It is otherwise dismissed through the default cancel behaviour, such
                // as back or tapping outside.
                final androidx.appcompat.app.AlertDialog dialog = materialAlertDialogBuilder.setPositiveButton(android.R.string.ok, new DialogClickHandler(this)).create();
                dialog.show();
            }
        }
        return super.onPreferenceTreeClick(preference);
    }

    @Override
    public void onCreatePreferences(Bundle bundle, String str) {
        addPreferencesFromResource(aa.leke.zz.R.xml.preference_advance);
    }
}
