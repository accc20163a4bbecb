/*
 * Handles an editor action in the toolbar search box: the trimmed text is either rejected with an
 * input-empty toast or passed to BrowserFragment.search with true.
 */
package app.browser;

import aa.leke.zz.R;

import android.text.Editable;
import android.view.KeyEvent;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import app.ui.binding.MainLayoutBinding;
import app.ui.binding.PanelSection;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import app.util3.UiUtils;

public final class SearchEditorActionListener implements TextView.OnEditorActionListener {
    public final BrowserFragment owner;

    public SearchEditorActionListener(BrowserFragment browserFragment) {
        this.owner = browserFragment;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int n, KeyEvent keyEvent) {
        BrowserFragment browserFragment = this.owner;
        Intrinsics.checkNotNullParameter(browserFragment, "this$0");
        MainLayoutBinding mainLayoutBinding = browserFragment.binding;
        // If the binding, toolbar or input is missing, editable stays null and String.valueOf
        // turns it into the text "null", which is then searched.
        Editable editable = null;
        if (mainLayoutBinding != null) {
            PanelSection panelSection = mainLayoutBinding.toolbarHolder;
            if (panelSection != null) {
                AutoCompleteTextView searchInput = panelSection.searchInput;
                if (searchInput != null) {
                    editable = searchInput.getText();
                }
            }
        }
        String query = StringsKt.trim(String.valueOf(editable)).toString();
        boolean n2 = query.length() == 0;
        if (n2) {
            UiUtils.showToastRes(browserFragment.requireContext(), R.string.toast_input_empty);
            // An empty query consumes the action; after a search the method returns false, so the
            // action is not reported as handled.
            return true;
        }
        browserFragment.search(query, true);
        return false;
    }
}
