/*
 * Registers itself as a global-layout listener when constructed. On each layout it takes the
 * keyboard height as the root view's height minus the bottom of the visible frame. The listener is
 * called only when that height changes, so repeated layouts with a steady keyboard give a single
 * callback. release() unregisters it.
 */
package util;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Watches the window's visible height under a panel and reports when the soft keyboard opens
 * (with its height) or closes, so the panel can show its key strip only with the keyboard.
 */
public final class SearchPanelWatcher implements ViewTreeObserver.OnGlobalLayoutListener {

    public interface SearchPanelListener {
        /** The keyboard is open and covers keyboardHeight pixels. */
        void refreshPrompt(int keyboardHeight);

        /** The keyboard closed. */
        void hidePrompt();
    }

    private final View root;
    private final SearchPanelListener listener;
    private final Rect visible = new Rect();
    /**
     * -1 matches no real height, so the first layout always reports either open or closed.
     */
    private int lastHeight = -1;

    public SearchPanelWatcher(View root, SearchPanelListener listener) {
        this.root = root;
        this.listener = listener;
        root.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    public void onGlobalLayout() {
        root.getWindowVisibleDisplayFrame(visible);
        int screenHeight = root.getRootView().getHeight();
        int keyboardHeight = screenHeight - visible.bottom;
        // Less than a seventh of the screen is a navigation bar, not a keyboard.
        int height = keyboardHeight > screenHeight / 7 ? keyboardHeight : 0;
        if (height == lastHeight) {
            return;
        }
        lastHeight = height;
        if (height > 0) {
            listener.refreshPrompt(height);
        } else {
            listener.hidePrompt();
        }
    }

    public void release() {
        root.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
}
