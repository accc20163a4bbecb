/*
 * Sets append to true, so rows are added after the existing ones and load-more finishes.
 */
package app.ui;

import androidx.fragment.app.Fragment;

/**
 * Answer of the next avatar list page: its items are appended (see RefreshCallback).
 */
public class LoadMoreCallback extends RefreshCallback {

    public LoadMoreCallback(Fragment fragment) {
        super(fragment, true);
    }
}
