/*
 * Sets up the About settings screen and routes its preference clicks by comparing each clicked
 * preference's title text with string resources. Depending on the title, a click toggles a hidden
 * flag after ten quick taps, opens the system default-app chooser, or sends a page address to the
 * browser through a fragment result. It can also show a donate dialog. When the screen is built,
 * the summaries are filled with the app version and the current WebView package. Every click
 * branch falls through to the base class handler at the end.
 */
package app.settings;

import app.browser.PaintFragment;
import app.util2.SettingsPrefs;
import app.util3.ScreenUtils;
import app.util3.UiUtils;
import androidx.webkit.WebViewCompat;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.preference.Preference;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

public final class AboutSettingsFragment extends BaseSettingsFragment {

    public static final int ZERO_VALUE2 = 0;
    /**
     * Holds the times of the last ten taps on the version row, oldest first. It starts as all
     * zeros, and each tap shifts the entries left and puts the newest time last.
     */
    public final long[] clickTimes = new long[10];

    @Override
    public boolean onPreferenceTreeClick(Preference preference) {
        // Preferences are matched by their visible title rather than their key. A null title
        // becomes null and never equals a resource string, so that click reaches no branch.
        boolean areEqual = Intrinsics.areEqual(preference.getTitle() == null ? null : preference.getTitle().toString(), getString(aa.leke.zz.R.string.setting_title_version));
        int zero = ZERO_VALUE2;
        if (areEqual) {
            // The window slides: entries 1..9 move to 0..8 and the current time fills slot 9. With
            // taps at 0, 1, ..., 9 seconds, slot 0 holds 0 after the tenth tap, which is at least
            // 9000 − 500000, so the branch fires. Before ten taps, slot 0 is still 0 and fails the
            // test against a large current time.
            System.arraycopy(clickTimes, 1, clickTimes, zero, clickTimes.length - 1);
            clickTimes[clickTimes.length - 1] = System.currentTimeMillis();

            // 500秒内连续点击10次
            if ( clickTimes[0] >= (System.currentTimeMillis() - 500000)) {
                // 显示提示信息
                UiUtils.showLongToast(requireContext(), getString(aa.leke.zz.R.string.toast_easter_eggs) + "\n (⊙＿⊙)");
                SettingsPrefs settingsPrefs = SettingsPrefs.INSTANCE;
                // Flips the stored flag on each trigger, so successive triggers alternate it
                // between true and false.
                SettingsPrefs.putPreference("sp_easter_egg", !SettingsPrefs.getPrefs().getBoolean("sp_easter_egg", false));
                // The paint screen opens on every trigger, whichever way the flag was just
                // flipped.
                PaintFragment fragment = new PaintFragment();
                ScreenUtils.showFragment(this, fragment, null);
                // 将计数器重置
                for(int index = zero, size = clickTimes.length; index < size; ++index) {
                    clickTimes[index] = 0L;
                }
            }
        } else {
            boolean areEqual2 = Intrinsics.areEqual(preference.getTitle() == null ? null : preference.getTitle().toString(), getString(aa.leke.zz.R.string.setting_title_set_as_default_browser));
            if (areEqual2) {
                // API 24 and later open the system screen for managing default apps. Older
                // releases launch the platform resolver activity with a MAIN/DEFAULT/BROWSABLE
                // intent.
                int sdk = Build.VERSION.SDK_INT;
                if (sdk >= 24) {
                    Intent intent2 = new Intent("android.settings.MANAGE_DEFAULT_APPS_SETTINGS");
                    startActivity(intent2);
                } else {
                    Intent intent = new Intent("android.intent.action.MAIN");
                    intent.addCategory("android.intent.category.DEFAULT");
                    intent.addCategory("android.intent.category.BROWSABLE");
                    intent.setComponent(new ComponentName("android", "com.android.internal.app.ResolverActivity"));
                    startActivity(intent);
                }
            } else {
                boolean areEqual3 = Intrinsics.areEqual(preference.getTitle() == null ? null : preference.getTitle().toString(), getString(aa.leke.zz.R.string.app_terms_of_service));
                if (areEqual3) {
                    ScreenUtils.hideSoftInput(this);
                    FragmentActivity activity = getActivity();
                    if (activity != null) {
                        FragmentManager fragmentManager = activity.getSupportFragmentManager();
                        if (fragmentManager != null) {
                            // Hides the keyboard and then posts the address under
                            // "requestKey_browser" / "bundleKey_loadUrl" on the activity's
                            // fragment manager. Only a listener registered for that key there
                            // receives it, and nothing is sent if the fragment is detached.
                            fragmentManager.setFragmentResult("requestKey_browser", ScreenUtils.bundleOf(new Pair("bundleKey_loadUrl", "http://www.sample-site.example/fuwu.html")));
                        }
                    }
                } else {
                    boolean areEqual4 = Intrinsics.areEqual(preference.getTitle() == null ? null : preference.getTitle().toString(), (getString(aa.leke.zz.R.string.app_privacy_policy)));
                    if (areEqual4) {
                        ScreenUtils.hideSoftInput(this);
                        FragmentActivity activity = getActivity();
                        if (activity != null) {
                            FragmentManager fragmentManager = activity.getSupportFragmentManager();
                            if (fragmentManager != null) {
                                fragmentManager.setFragmentResult("requestKey_browser", ScreenUtils.bundleOf(new Pair("bundleKey_loadUrl", "http://www.sample-site.example/yinsi.html")));
                            }
                        }
                    }  else {
                        boolean areEqual6 = Intrinsics.areEqual(preference.getTitle() == null ? null : preference.getTitle().toString(), (getString(aa.leke.zz.R.string.setting_title_donate)));
                        if (areEqual6) {
                            // Builds a two-button dialog. Both buttons use ContactDialogListener,
                            // told apart only by the 0 or 1 passed with this fragment.
                            MaterialAlertDialogBuilder materialAlertDialogBuilder = new MaterialAlertDialogBuilder(requireContext());
                            String title = getString(aa.leke.zz.R.string.setting_title_donate);
                            materialAlertDialogBuilder.setTitle(title);
                            String message = getString(aa.leke.zz.R.string.dialog_msg_donate_me);
                            materialAlertDialogBuilder.setMessage(message);
                            String donateAli = getString(aa.leke.zz.R.string.action_menu_copy);
                            materialAlertDialogBuilder.setNegativeButton(donateAli, new ContactDialogListener(this, zero));
                            String donateWechat = getString(aa.leke.zz.R.string.action_go_donate);
                            materialAlertDialogBuilder.setPositiveButton(donateWechat, new ContactDialogListener(this, 1));
                            AlertDialog alertDialog = materialAlertDialogBuilder.create();
                            alertDialog.show();
                        } else {
                            // Compares against a fixed string instead of a resource, so this
                            // branch matches only when the displayed title is exactly that text,
                            // whatever the locale.
                            boolean areEqual5 = Intrinsics.areEqual(preference.getTitle() == null ? null : preference.getTitle().toString(), "帮助反馈");
                            if (areEqual5) {
                                ScreenUtils.hideSoftInput(this);
                                FragmentActivity activity = getActivity();
                                if (activity != null) {
                                    FragmentManager fragmentManager = activity.getSupportFragmentManager();
                                    if (fragmentManager != null) {
                                        fragmentManager.setFragmentResult("requestKey_browser", ScreenUtils.bundleOf(new Pair("bundleKey_loadUrl", "http://null.null/")));
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Runs after any branch, so the base class still handles the click and any fragment or
        // intent set on the preference.
        return super.onPreferenceTreeClick(preference);
    }

    @Override
    public void onCreatePreferences(Bundle bundle, String str) {
        // Stays empty if the package lookup throws, so the version row then shows a blank summary.
        String versionName = "";
        addPreferencesFromResource(aa.leke.zz.R.xml.preference_about);
        Preference preference = findPreference(getString(aa.leke.zz.R.string.sp_about));
        if (preference != null) {
            Context ctx = requireContext();
            Intrinsics.checkNotNullParameter(ctx, "context");
            try {
                PackageInfo pi = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
                if (pi != null) {
                    String versionName1 = pi.versionName;
                    Intrinsics.checkNotNullExpressionValue(versionName1, "pi.versionName");
                    versionName = versionName1;
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

            preference.setSummary(versionName);
        }
        Preference preference2 = findPreference("sp_web_impl");
        PackageInfo packageInfo = WebViewCompat.getCurrentWebViewPackage(requireContext());
        if (packageInfo != null && preference2 != null) {
            String packageName = packageInfo.packageName;
            // The summary is the package name, a newline, then the version name followed by the
            // version code in parentheses. The long version code is used from API 28, and the
            // older int field before that.
            preference2.setSummary(packageName + '\n' + packageInfo.versionName + '(' + (Build.VERSION.SDK_INT >= 28 ? packageInfo.getLongVersionCode() : packageInfo.versionCode) + ')');
        }

        if (preference2 != null) {
            // A click opens the system screen where the WebView implementation is chosen.
            preference2.setOnPreferenceClickListener(preference3 -> {
                // If no activity handles the WebView settings action, a toast is shown instead of
                // crashing. Returning true marks the click as handled.
                try {
                    startActivity(new Intent(android.provider.Settings.ACTION_WEBVIEW_SETTINGS));
                } catch (android.content.ActivityNotFoundException e) {
                    UiUtils.showToastRes(requireContext(), aa.leke.zz.R.string.toast_intent_failed);
                }
                return true;
            });
        }

    }
}
