/*
 * Plain holder with two independent field groups: back, forward and current WebView slots for a
 * tab, and three row views.
 */
package datewheel;

import android.view.View;
import android.webkit.WebView;

import java.util.Stack;

/**
 * Two uses share this name: the page stacks of one browser tab (the shown page, the pages Back
 * and Forward return to), and the view binding of an item_all_sites row (root, menu, title).
 */
public final class TabHistory {
    public final Stack<WebView> backStack = new Stack<>();
    public final Stack<WebView> forwardStack = new Stack<>();
    public WebView top;

    public final View root;
    public final View menu;
    public final View title;

    public TabHistory() {
        // The no-argument form serves the tab-history use and leaves the view fields null; the
        // view constructor leaves the stacks empty and top null.
        this(null, null, null);
    }

    public TabHistory(View root, View menu, View title) {
        this.root = root;
        this.menu = menu;
        this.title = title;
    }
}
