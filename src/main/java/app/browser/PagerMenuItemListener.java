/*
 * Handles a menu click by resetting to defaults only the layout fragment whose page is showing in
 * the ViewPager2, then showing a success toast from the owning AppLayoutFragment. The five
 * references are captured at construction. On every click, each of them except the pager is
 * null-checked before the current page is read.
 */
package app.browser;

import aa.leke.zz.R;

import android.content.Context;
import android.view.MenuItem;

import androidx.viewpager2.widget.ViewPager2;

import kotlin.jvm.internal.Intrinsics;
import app.util3.UiUtils;

public final class PagerMenuItemListener implements MenuItem.OnMenuItemClickListener {
    public final ViewPager2 pager;
    public final AppLayoutFragment.ActionbarSortFragment actionBarFragment;
    public final AppLayoutFragment.MainMenuFragment mainMenuFragment;
    public final AppLayoutFragment.ContextMenuFragment contextMenuFragment;
    public final AppLayoutFragment owner;

    public PagerMenuItemListener(ViewPager2 viewPager2, AppLayoutFragment.ActionbarSortFragment actionbarSortFragment, AppLayoutFragment.MainMenuFragment mainMenuFragment, AppLayoutFragment.ContextMenuFragment contextMenuFragment, AppLayoutFragment appLayoutFragment) {
        this.pager = viewPager2;
        this.actionBarFragment = actionbarSortFragment;
        this.mainMenuFragment = mainMenuFragment;
        this.contextMenuFragment = contextMenuFragment;
        this.owner = appLayoutFragment;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        ViewPager2 viewPager2 = this.pager;
        AppLayoutFragment.ActionbarSortFragment actionbarSortFragment = this.actionBarFragment;
        AppLayoutFragment.MainMenuFragment mainMenuFragment = this.mainMenuFragment;
        AppLayoutFragment.ContextMenuFragment contextMenuFragment = this.contextMenuFragment;
        AppLayoutFragment appLayoutFragment = this.owner;
        int n2 = AppLayoutFragment.INITIAL_INDEX;
        // Each check throws if the captured reference is null, so a click can fail before anything
        // is reset.
        Intrinsics.checkNotNullParameter(actionbarSortFragment, "$actionBarFragment");
        Intrinsics.checkNotNullParameter(mainMenuFragment, "$mainMenuFragment");
        Intrinsics.checkNotNullParameter(contextMenuFragment, "$contextMenuFragment");
        Intrinsics.checkNotNullParameter(appLayoutFragment, "this$0");
        // Page 0 maps to the action bar sort fragment, 1 to the main menu and 2 to the context
        // menu; any other index, such as 3, resets nothing.
        switch (viewPager2.getCurrentItem()) {
            default: {
                break;
            }
            case 2: {
                contextMenuFragment.resetToDefaults();
                break;
            }
            case 1: {
                mainMenuFragment.resetToDefaults();
                break;
            }
            case 0: {
                actionbarSortFragment.resetToDefaults();
                break;
            }
        }
        // The toast is shown whatever page was current, including when nothing was reset.
        Context context = appLayoutFragment.requireContext();
        String string = appLayoutFragment.getString(R.string.toast_successful);
        Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.toast_successful)");
        UiUtils.showToastText(context, string);
        // Returning true marks the click as consumed.
        return true;
    }
}
