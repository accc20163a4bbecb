/*
 * Handles two kinds of click on a GridRecyclerView, chosen by the kind passed in. Kind 0 shows a
 * popup menu anchored to the clicked view, and its single palette entry is wired to
 * MenuClickListener's color dialog. Any other kind asks the browser screen to pick an image.
 */
package app.home;

import aa.leke.zz.R;
import aa.youhou.model.home.view.GridRecyclerView;

import android.view.View;

import androidx.appcompat.widget.PopupMenu;

import app.browser.BrowserFragment;
import app.controller.BrowserController;
import kotlin.jvm.internal.Intrinsics;
import app.util3.UiUtils;

public final class ToolbarClickListener implements View.OnClickListener {
    /**
     * 0 shows the popup menu; every other value opens the image picker.
     */
    public final int kind;
    public final GridRecyclerView recyclerView;

    public ToolbarClickListener(GridRecyclerView gridRecyclerView, int i) {
        this.kind = i;
        this.recyclerView = gridRecyclerView;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                GridRecyclerView gridRecyclerView = this.recyclerView;
                String rootPath = GridRecyclerView.rootPath;
                Intrinsics.checkNotNullParameter(gridRecyclerView, "this$0");
                PopupMenu popupMenu = new PopupMenu(gridRecyclerView.getContext(), view);
                popupMenu.getMenu().add(gridRecyclerView.getContext().getString(R.string.action_color_palette)).setVisible(false).setOnMenuItemClickListener(new MenuClickListener(gridRecyclerView));
                popupMenu.show();
                return;
            default:
                GridRecyclerView gridRecyclerView2 = this.recyclerView;
                String rootPath2 = GridRecyclerView.rootPath;
                Intrinsics.checkNotNullParameter(gridRecyclerView2, "this$0");
                // When there is no controller or no navigation fragment, the click does nothing.
                BrowserController browserController = gridRecyclerView2.getBrowserController();
                if (browserController != null) {
                    BrowserFragment browserFragment = browserController.getNavController();
                    if (browserFragment == null) {
                        return;
                    }
                    try {
                        // launch requests any content with an image MIME type. If launching
                        // throws, for example when no app can handle the request, the user sees
                        // the intent-failed toast instead of a crash.
                        browserFragment.imagePickerLauncher.launch("image/*");
                        return;
                    } catch (Exception e) {
                        UiUtils.showToast(browserFragment.requireContext(), R.string.toast_intent_failed);
                        return;
                    }
                }
                return;
        }
    }
}
