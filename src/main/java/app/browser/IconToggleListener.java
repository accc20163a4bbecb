/*
 * Handles the homepage customization switches, one listener per switch selected by kind. Each
 * click reads the stored boolean, negates it and writes it back. The listener then updates the
 * button's end drawable to match and redraws the grid adapter. Kind 0 also swaps the adapter
 * footer, and the default kind calls release on the grid.
 */
package app.browser;

import aa.leke.zz.R;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.util2.SettingsPrefs;

/**
 * A radio-style switch of the homepage customization: -1 the simple homepage, 0 hiding the add
 * icon, 1 white icons. A click flips the preference, the radio mark and redraws the grid.
 */
public final class IconToggleListener implements View.OnClickListener {
    public final HomeCustomizeFragment fragment;
    public final TextView button;
    public final int kind;

    public IconToggleListener(TextView button, HomeCustomizeFragment fragment) {
        // The two-argument form selects kind -1, which the switch below handles as its default
        // branch.
        this(fragment, button, -1);
    }

    public IconToggleListener(HomeCustomizeFragment fragment, TextView button, int kind) {
        this.fragment = fragment;
        this.button = button;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        boolean checked;
        switch (kind) {
            case 0:
                // The new value is the stored value negated; for example, stored false gives
                // checked true, which removes the footer and shows the checked mark.
                checked = !SettingsPrefs.isHomepageHideAddIcon();
                SettingsPrefs.putPreference("sp_homepage_hide_add_icon", checked);
                // The add tile is the adapter's footer: drop it or put it back.
                fragment.homeGrid.adapter.footerView = checked ? null : new View(fragment.homeGrid.adapter.context);
                break;
            case 1:
                checked = !SettingsPrefs.isHomepageWhiteIcon();
                SettingsPrefs.putPreference("sp_homepage_white_icon", checked);
                break;
            default:
                checked = !SettingsPrefs.isSimpleHomepage();
                SettingsPrefs.putPreference("sp_simple_homepage", checked);
                // The logo row is an item of the grid: rebuild the items without or with it.
                fragment.homeGrid.release();
                break;
        }
        // The mark is the end drawable in relative terms, so in right-to-left layouts it appears
        // on the left.
        button.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, checked
                ? R.drawable.ic_baseline_radio_button_checked_24
                : R.drawable.ic_baseline_radio_button_unchecked_24, 0);
        RecyclerView.Adapter<?> adapter = fragment.homeGrid.getAdapter();
        // The adapter may be null, and then there is no list to redraw.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
