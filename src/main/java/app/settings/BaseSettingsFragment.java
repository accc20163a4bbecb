/*
 * Provides the common base for the settings screens. It wraps each preference list in a swipe-back
 * layout with a toolbar on top and keeps the activity title in sync with the preference screen. It
 * also marks settings as changed while the screen is resumed. The shared-preference listener is
 * registered in onResume and removed in onPause, so only edits made while the screen is in front
 * set the global change flag. Colour preferences open their own dialog fragment instead of the
 * default preference dialog.
 */
package app.settings;

import aa.youhou.settings.preference.PageColorPreference;
import aa.youhou.widget.swipe.SwipeBackPreferenceFragment;
import aa.youhou.widget.swipe.SwipeBackPreferenceLayout;

import app.listeners.ActivityClickListener;
import app.util2.SettingsPrefs;
import kotlin.jvm.internal.Intrinsics;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.preference.Preference;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 设置类父类
 */
public abstract class BaseSettingsFragment extends SwipeBackPreferenceFragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    public static final int ZERO_VALUE = 0;
    public Toolbar toolbar;

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Activity activity = getActivity();
        if (activity != null) {
            // A screen re-shown with show/hide does not pass through onResume again, so the title
            // is also restored here when the visibility changes.
            activity.setTitle(getPreferenceManager().getPreferenceScreen().getTitle());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the registration in onResume. Without it the fragment would stay registered
        // after leaving the foreground.
        getPreferenceManager().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        getPreferenceManager().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
        Activity activity = getActivity();
        if (activity != null) {
            activity.setTitle(getPreferenceManager().getPreferenceScreen().getTitle());
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sp, String str) {
        try {
            SettingsPrefs settingsPrefs = SettingsPrefs.INSTANCE;
            // Any key counts. Exceptions from the flag store are swallowed, so a failure to mark
            // the change never breaks the preference write.
            SettingsPrefs.setSpChange(true);
        } catch (Exception e) {
        }
    }

    @Override
    public RecyclerView onCreateRecyclerView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        RecyclerView recyclerView = super.onCreateRecyclerView(inflater, container, bundle);
        recyclerView.setVerticalFadingEdgeEnabled(true);
        return recyclerView;
    }

    @Override
    public void onDisplayPreferenceDialog(Preference preference) {
        if (preference instanceof PageColorPreference) {
            // The colour dialog finds its preference through the "key" argument. It reports to
            // this fragment through the target fragment, with request code 0.
            String key = ((PageColorPreference) preference).getKey();
            PageColorPreference.ColorDialog dialog = new PageColorPreference.ColorDialog();
            Bundle arg = new Bundle();
            arg.putString("key", key);
            dialog.setArguments(arg);
            dialog.setTargetFragment(this, ZERO_VALUE);
            FragmentActivity activity = getActivity();
            if (activity != null) {
                FragmentManager fragmentManager = activity.getSupportFragmentManager();
                if (fragmentManager != null) {
                    dialog.show(fragmentManager, "PageColorPreference");
                }
            }
            return;
        }
        super.onDisplayPreferenceDialog(preference);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        View customView = super.onCreateView(inflater, viewGroup, bundle);
        if (customView instanceof ViewGroup) {
            Toolbar toolbar = new Toolbar(requireContext());
            this.toolbar = toolbar;
            // Full width (-1, MATCH_PARENT) and content height (-2, WRAP_CONTENT). Inserting the
            // toolbar at index 0 keeps it above the list.
            toolbar.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
            Toolbar toolbar2 = this.toolbar;
            if (toolbar2 != null) {
                toolbar2.setTitle(getPreferenceManager().getPreferenceScreen().getTitle());
            }
            Toolbar toolbar3 = this.toolbar;
            if (toolbar3 != null) {
                toolbar3.setNavigationIcon(aa.leke.zz.R.drawable.ic_arrow_back_black_24dp);
            }
            Toolbar toolbar4 = this.toolbar;
            if (toolbar4 != null) {
                ActivityClickListener clickListener = new ActivityClickListener(this);
                toolbar4.setNavigationOnClickListener(clickListener);
            }
            ((ViewGroup) customView).addView(this.toolbar, ZERO_VALUE);
        }
        // The swipe layout comes from the parent class. It takes the created view as its content,
        // and that layout is returned instead of the view, so every screen gets swipe-back
        // handling.
        SwipeBackPreferenceLayout swipeLayout = this.swipeLayout;
        swipeLayout.addView(customView);
        swipeLayout.fragment = this;
        swipeLayout.contentView = customView;
        SwipeBackPreferenceLayout layout = this.swipeLayout;
        return layout;
    }
}
