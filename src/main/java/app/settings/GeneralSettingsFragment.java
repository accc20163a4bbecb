/*
 * Builds the general settings screen and owns the backup and restore state. Two activity-result
 * launchers are registered in the constructor, and a nine-entry selection array is shared with the
 * backup dialogs. Title-matched clicks open the search engine list or gesture settings, or show a
 * backup/restore choice that continues in BackupDialogClickListener. The search-engine and
 * user-agent summaries are reloaded from the database whenever the screen resumes or becomes
 * visible again. A language change leads to a restart prompt.
 */
package app.settings;

import aa.youhou.database.AppDatabase;
import app.browser.AgentEngineListFragment;
import androidx.activity.result.contract.ActivityResultContracts;
import app.model.EngineEntry;
import app.util3.ScreenUtils;
import kotlin.jvm.internal.Intrinsics;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;

import androidx.activity.result.ActivityResultLauncher;
import androidx.preference.DropDownPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceScreen;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

public final class GeneralSettingsFragment extends BaseSettingsFragment {

    public static final int ZERO_VALUE4 = 0;
    public final ActivityResultLauncher<Intent> createDocumentLauncher;
    public final ActivityResultLauncher<String> getContentLauncher;
    public final boolean[] backupItemsChecked;

    public GeneralSettingsFragment() {
        // The launchers are registered at construction, because registerForActivityResult must run
        // before the fragment is created. Kind 0 handles the created backup document, and kind 1
        // handles the picked restore file.
        this.createDocumentLauncher = registerForActivityResult(new ActivityResultContracts.CreateDocument(), new ActivityResultHandler(this, 0));
        this.getContentLauncher = registerForActivityResult( new ActivityResultContracts.GetContent(), new ActivityResultHandler(this, 1));
        // One flag per backup item, all ticked at first. The multi-choice dialog writes into it by
        // row index, so it needs at least as many entries as the backup items array.
        this.backupItemsChecked = new boolean[]{true, true, true, true, true, true, true, true, true};
    }

    @Override
    public boolean onPreferenceTreeClick(Preference preference) {
        boolean areEqual = Intrinsics.areEqual(preference.getTitle() == null ? null : preference.getTitle().toString(), (getString(aa.leke.zz.R.string.setting_title_search_engine)));
        if (areEqual) {
            Bundle args = new Bundle();
            // false tells the list fragment to show search engines rather than user agents.
            args.putBoolean("isUserAgent", false);
            AgentEngineListFragment fragment = new AgentEngineListFragment();
            fragment.setArguments(args);
            ScreenUtils.showFragment(this, fragment, null);
        } else {
            boolean areEqual2 = Intrinsics.areEqual(preference.getTitle() == null ? null : preference.getTitle().toString(),
                    (getString(aa.leke.zz.R.string.setting_title_gesture)));
            if (areEqual2) {
                ScreenUtils.showFragment(this, new GestureSettingsFragment(), null);
            } else {
                boolean areEqual3 = Intrinsics.areEqual(preference.getTitle() == null ? null : preference.getTitle().toString(), (getString(aa.leke.zz.R.string.setting_title_backup_and_restore)));
                if (areEqual3) {
                    MaterialAlertDialogBuilder materialAlertDialogBuilder = new MaterialAlertDialogBuilder(requireContext());
                    // Row 0 is backup and row 1 is restore. BackupDialogClickListener kind 0 acts
                    // on that index.
                    final androidx.appcompat.app.AlertDialog dialog = materialAlertDialogBuilder.setItems(new String[]{"备份", "恢复"}, new BackupDialogClickListener(this, 0)).create();
                    dialog.show();
                }
            }
        }
        return super.onPreferenceTreeClick(preference);
    }

    @Override
    public void onHiddenChanged(boolean Hidden) {
        super.onHiddenChanged(Hidden);
        if (!Hidden) {
            // Runs only when the screen is shown again. Engine choices made in the list fragment
            // come back through show/hide, which does not trigger onResume.
            Preference search_engine_pref = this.findPreference(getString(aa.leke.zz.R.string.sp_search_engine));
            if (search_engine_pref != null) {
                AppDatabase database = AppDatabase.instance;
                AppDatabase db = AppDatabase.getDatabase();
                EngineEntry engine = db.userAgentDao().findEngine(false);
                String engineName;
                // If no engine is stored, the summary is cleared instead of keeping stale text.
                if (engine == null) {
                    engineName = null;
                } else {
                    engineName = engine.title;
                }
                search_engine_pref.setSummary(engineName);
            }

            Preference user_agent_pref = findPreference(getString(aa.leke.zz.R.string.sp_user_agent));
            if (user_agent_pref != null) {
                AppDatabase database = AppDatabase.instance;
                AppDatabase db = AppDatabase.getDatabase();
                EngineEntry userAgent = db.userAgentDao().findEngine(true);
                String userAgentName;
                if (userAgent == null) {
                    userAgentName = null;
                } else {
                    userAgentName = userAgent.title;
                }

                user_agent_pref.setSummary(userAgentName);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Repeats the lookups done in onHiddenChanged, so both entry paths show the current search
        // engine and user agent.
        Preference search_engine_pref = this.findPreference(getString(aa.leke.zz.R.string.sp_search_engine));
        String engineName;
        if (search_engine_pref != null) {
            AppDatabase database = AppDatabase.instance;
            AppDatabase db = AppDatabase.getDatabase();
            EngineEntry engine = db.userAgentDao().findEngine(false);
            if (engine == null) {
                engineName = null;
            } else {
                engineName = engine.title;
            }

            search_engine_pref.setSummary(engineName);
        }

        Preference user_agent_pref = findPreference(getString(aa.leke.zz.R.string.sp_user_agent));
        if (user_agent_pref != null) {
            AppDatabase database = AppDatabase.instance;
            AppDatabase db = AppDatabase.getDatabase();
            EngineEntry userAgent = db.userAgentDao().findEngine(true);
            String userAgentName;
            if (userAgent == null) {
                userAgentName = null;
            } else {
                userAgentName = userAgent.title;
            }

            user_agent_pref.setSummary(userAgentName);
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sp, String key) {
        // This override does not call the base handler, so changes on this screen do not set the
        // global settings-changed flag. The method only reacts to the language key.
        boolean isLanguage = Intrinsics.areEqual(key, getString(aa.leke.zz.R.string.sp_language));
        // The prompt appears only when the language preference exists on this screen and the
        // fragment is still attached. OK goes to kind 1 of BackupDialogClickListener, which
        // restarts the app, and "later" keeps the change until the next launch.
        if (isLanguage && (DropDownPreference) this.findPreference(key) != null && this.getContext() != null) {
            MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(requireContext());
            String message = getString(aa.leke.zz.R.string.dialog_title_restart_apply_continue);
            builder.setMessage(message);
            MaterialAlertDialogBuilder materialAlertDialogBuilder = builder.setPositiveButton(android.R.string.ok,
                    new BackupDialogClickListener(this, 1));
            materialAlertDialogBuilder.setNegativeButton(getString(aa.leke.zz.R.string.action_later), null);
            materialAlertDialogBuilder.show();
        }
    }

    @Override
    public void onCreatePreferences(Bundle bundle, String rootKey) {
        addPreferencesFromResource(aa.leke.zz.R.xml.preference_general);
        if (Build.VERSION.SDK_INT < 28) {
            // Android 9 以下移除“跟随系统夜间模式”选项
            PreferenceScreen screen = getPreferenceManager().getPreferenceScreen();
            Preference preference = findPreference("sp_night_mode_follow_system");
            screen.removePreference(preference);
        }
    }
}
