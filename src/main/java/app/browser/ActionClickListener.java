/*
 * Forwards a click to the BookmarkFragment it was built with: if that fragment's toolbar action
 * mode is running, it is finished first, and then BookmarkFragment.handleToolbarClick runs. Both
 * switch branches run the same steps, so the type value does not change the outcome.
 */
package app.browser;

import aa.youhou.widget.ToolbarActionMode;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;
import app.browser.BookmarkFragment.ListLayoutBinding;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * Set once at construction; 0 and every other value reach identical code.
     */
    public final int type;
    public final BookmarkFragment fragment;

    public ActionClickListener(BookmarkFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0: {
                BookmarkFragment owner = this.fragment;
                // Throws with the name this$0 if the listener was built with a null fragment.
                Intrinsics.checkNotNullParameter(owner, "this$0");
                ListLayoutBinding binding = owner.binding;
                ToolbarActionMode toolbar = binding == null ? null : (ToolbarActionMode) binding.toolbar;
                // Fails fast when the binding or its toolbar is absent, for example a click
                // arriving before the binding is set or after it is cleared.
                Intrinsics.checkNotNull(toolbar);
                if (toolbar.isActive()) {
                    ListLayoutBinding binding2 = owner.binding;
                    if (binding2 != null) {
                        ToolbarActionMode activeToolbar = (ToolbarActionMode) binding2.toolbar;
                        if (activeToolbar != null) {
                            activeToolbar.finish();
                        }
                    }
                }
                // Runs after any action mode is finished, so the handler sees the toolbar in its
                // normal state.
                BookmarkFragment.handleToolbarClick(owner);
                return;
            }
            default: {
                BookmarkFragment owner = this.fragment;
                Intrinsics.checkNotNullParameter(owner, "this$0");
                ListLayoutBinding binding = owner.binding;
                ToolbarActionMode toolbar = binding == null ? null : (ToolbarActionMode) binding.toolbar;
                Intrinsics.checkNotNull(toolbar);
                if (toolbar.isActive()) {
                    ListLayoutBinding binding2 = owner.binding;
                    if (binding2 != null) {
                        ToolbarActionMode activeToolbar = (ToolbarActionMode) binding2.toolbar;
                        if (activeToolbar != null) {
                            activeToolbar.finish();
                        }
                    }
                }
                BookmarkFragment.handleToolbarClick(owner);
                return;
            }
        }
    }
}
