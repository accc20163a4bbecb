/*
 * Gathers the search panel's views into final fields once, from a panel layout its owner has
 * already inflated. The four input names all hold one reference, so text, focus or listeners set
 * through any of them affect the same view. The key strip's seven middle keys come from ids
 * search_key_1 to search_key_7, with a caret key on each side. Nothing here sets listeners or
 * state; callers do that.
 */
package app.ui.binding;

import aa.leke.zz.R;
import aa.youhou.widget.AutoCompleteEditText;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textview.MaterialTextView;

/**
 * The browser's address and search panel (browser_search_panel in fragment_browser). The address
 * field is one view; urlInput, searchInput, addressInput and input are the names its users know
 * it by.
 */
public final class PanelSection {

    public final LinearLayout root;
    public final AutoCompleteEditText urlInput;
    public final AutoCompleteEditText searchInput;
    public final AutoCompleteEditText addressInput;
    public final AutoCompleteEditText input;
    public final ImageButton cancelButton;
    public final ImageButton clearButton;
    public final ImageButton singleLineToggle;
    public final ImageButton searchButton;
    /** Title of the page the panel was opened on. */
    public final TextView pageTitle;
    /** Selected text and its translation, with the button that swaps them into the field. */
    public final LinearLayout translateBox;
    public final TextView originalText;
    public final MaterialTextView translatedText;
    public final ImageButton swapButton;
    /** Search history list and its clear button. */
    public final FrameLayout panel;
    public final RecyclerView historyList;
    public final ImageButton clearHistoryButton;
    /** The key strip above the keyboard and its keys. */
    public final LinearLayout promptLayout;
    public final TextView caretLeft;
    public final TextView hintText;
    public final TextView subtitleText;
    public final TextView noteText;
    public final TextView menuText;
    public final TextView undoText;
    public final TextView extraText;
    public final TextView senaryText;
    public final TextView caretRight;

    private PanelSection(View root) {
        // root must be a LinearLayout, or this cast throws ClassCastException.
        this.root = (LinearLayout) root;
        // The field is looked up once; searchInput, addressInput and input below copy this
        // reference instead of searching again.
        this.urlInput = root.findViewById(R.id.search_panel_input);
        this.searchInput = urlInput;
        this.addressInput = urlInput;
        this.input = urlInput;
        // Each lookup searches only within root, so an id missing from the panel layout leaves its
        // field null.
        this.cancelButton = root.findViewById(R.id.search_panel_cancel);
        this.clearButton = root.findViewById(R.id.search_panel_clear);
        this.singleLineToggle = root.findViewById(R.id.search_panel_lines);
        this.searchButton = root.findViewById(R.id.search_panel_go);
        this.pageTitle = root.findViewById(R.id.search_panel_title);
        this.translateBox = root.findViewById(R.id.search_panel_translate);
        this.originalText = root.findViewById(R.id.search_panel_original);
        this.translatedText = root.findViewById(R.id.search_panel_translated);
        this.swapButton = root.findViewById(R.id.search_panel_swap);
        this.panel = root.findViewById(R.id.search_panel_list_frame);
        this.historyList = root.findViewById(R.id.search_panel_list);
        this.clearHistoryButton = root.findViewById(R.id.search_panel_clear_history);
        this.promptLayout = root.findViewById(R.id.search_panel_prompt);
        this.caretLeft = root.findViewById(R.id.search_key_left);
        // The key views map in order: hintText is key 1, subtitleText 2, noteText 3, menuText 4,
        // undoText 5, extraText 6 and senaryText 7. Their names do not reflect these positions.
        this.hintText = root.findViewById(R.id.search_key_1);
        this.subtitleText = root.findViewById(R.id.search_key_2);
        this.noteText = root.findViewById(R.id.search_key_3);
        this.menuText = root.findViewById(R.id.search_key_4);
        this.undoText = root.findViewById(R.id.search_key_5);
        this.extraText = root.findViewById(R.id.search_key_6);
        this.senaryText = root.findViewById(R.id.search_key_7);
        this.caretRight = root.findViewById(R.id.search_key_right);
    }

    /** root is the browser_search_panel layout. */
    public static PanelSection bind(View root) {
        return new PanelSection(root);
    }
}
