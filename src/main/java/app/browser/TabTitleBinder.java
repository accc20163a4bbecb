/*
 * Labels each tab that a TabLayoutMediator creates with the string at the same position in the
 * stored array. The mode picks one of four switch branches (0, 1, 2, or any other value), and each
 * branch does the same array lookup.
 */
package app.browser;

import app.share.ExploreDialogFragment;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import kotlin.jvm.internal.Intrinsics;

public final class TabTitleBinder implements TabLayoutMediator.TabConfigurationStrategy {
    public final int mode;
    public final String[] tabTitles;

    @Override
    public final void onConfigureTab(TabLayout.Tab tab, int position) {
        switch (this.mode) {
            case 0:
                String[] titles = this.tabTitles;
                int initialIndex = AppLayoutFragment.INITIAL_INDEX;
                // A null array fails here with an exception before the tab is touched.
                Intrinsics.checkNotNullParameter(titles, "$tabTitles");
                tab.setText(titles[position]);
                return;
            case 1:
                String[] titles2 = this.tabTitles;
                int defaultIndex = DownloadManagerFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(titles2, "$tabTitles");
                tab.setText(titles2[position]);
                return;
            case 2:
                String[] titles3 = this.tabTitles;
                int defaultTab = WebResourceFragment.DEFAULT_TAB;
                Intrinsics.checkNotNullParameter(titles3, "$tabTitles");
                tab.setText(titles3[position]);
                return;
            default:
                String[] titles4 = this.tabTitles;
                int defaultTab2 = ExploreDialogFragment.DEFAULT_TAB;
                Intrinsics.checkNotNullParameter(titles4, "$tabTitles");
                tab.setText(titles4[position]);
                return;
        }
    }

    /**
     * The array is kept by reference, so later edits to its elements show up in tabs configured
     * afterwards.
     */
    public TabTitleBinder(String[] tabTitles, int mode) {
        this.mode = mode;
        this.tabTitles = tabTitles;
    }
}
