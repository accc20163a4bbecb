/*
 * Controls the prompt row of the search panel for a SearchPanelWatcher. Both callbacks first test
 * whether the toolbar root is GONE and do nothing if it is. Otherwise refreshPrompt shows or hides
 * the prompt row by the sp_search_panel_show_prompt preference, which defaults to true, and
 * hidePrompt always hides it. Each path reads host.binding again instead of keeping it.
 */
package app.browser;

import android.view.View;
import android.widget.LinearLayout;

import app.ui.binding.MainLayoutBinding;
import app.ui.binding.PanelSection;
import util.SearchPanelWatcher;
import app.util2.SettingsPrefs;

import java.util.Objects;

public final class SearchPanelCallback implements SearchPanelWatcher.SearchPanelListener {
    public final BrowserFragment host;

    public SearchPanelCallback(BrowserFragment browserFragment) {
        this.host = browserFragment;
    }

    @Override
    public void refreshPrompt(int n) {
        BrowserFragment browserFragment = this.host;
        // Throws a NullPointerException if the fragment reference is null, before the binding is
        // touched.
        Objects.requireNonNull(browserFragment);
        MainLayoutBinding mainLayoutBinding = this.host.binding;
        PanelSection panelSection;
        LinearLayout linearLayout;
        // A missing binding or toolbar does not count as hidden, so the code goes
        // on and relies on the null check for promptLayout.
        int n3 = mainLayoutBinding != null && (panelSection = mainLayoutBinding.toolbarHolder) != null && (linearLayout = panelSection.root) != null && linearLayout.getVisibility() == View.GONE ? 1 : 0;
        // 0 means the panel is not hidden, so the prompt row is updated.
        if (n3 == 0) {
            MainLayoutBinding mainLayoutBinding2 = this.host.binding;
            LinearLayout promptLayout = null;
            if (mainLayoutBinding2 != null) {
                PanelSection panelSection2 = mainLayoutBinding2.toolbarHolder;
                if (panelSection2 != null) {
                    promptLayout = panelSection2.promptLayout;
                }
            }
            if (promptLayout != null) {
                SettingsPrefs settingsPrefs = SettingsPrefs.INSTANCE;
                // True maps to 0 (View.VISIBLE) and false to 8 (View.GONE); with the preference
                // unset, the prompt is shown.
                promptLayout.setVisibility(SettingsPrefs.getPrefs().getBoolean("sp_search_panel_show_prompt", true) ? 0 : 8);
            }
        }
    }

    @Override
    public void hidePrompt() {
        BrowserFragment browserFragment = this.host;
        Objects.requireNonNull(browserFragment);
        MainLayoutBinding mainLayoutBinding = this.host.binding;
        PanelSection panelSection;
        LinearLayout linearLayout;
        // This is the same hidden-panel test as in refreshPrompt: a GONE root leaves the prompt
        // untouched.
        int n2 = mainLayoutBinding != null && (panelSection = mainLayoutBinding.toolbarHolder) != null && (linearLayout = panelSection.root) != null && linearLayout.getVisibility() == View.GONE ? 1 : 0;
        if (n2 == 0) {
            MainLayoutBinding mainLayoutBinding2 = this.host.binding;
            LinearLayout promptLayout = null;
            if (mainLayoutBinding2 != null) {
                PanelSection panelSection2 = mainLayoutBinding2.toolbarHolder;
                if (panelSection2 != null) {
                    promptLayout = panelSection2.promptLayout;
                }
            }
            if (promptLayout != null) {
                // Hides the row whatever the preference says.
                promptLayout.setVisibility(View.GONE);
            }
        }
    }
}
