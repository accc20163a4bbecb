/*
 * Small deferred UI actions posted for a SettingsDialogData. Mode 0 tells the browser controller
 * that loading has stopped. Mode 1 shows a copy-failure toast, and any other mode shows a long
 * save-success toast. Each branch shows a toast or calls the controller, so the runnable has to be
 * executed on the main thread.
 */
package app.browser2;

import aa.leke.zz.R;

import app.controller.BrowserController;
import app.util3.UiUtils;

import kotlin.jvm.internal.Intrinsics;

public final class PostActionRunnable implements Runnable {
    public final int mode;
    public final SettingsDialogData owner;

    public PostActionRunnable(SettingsDialogData settingsDialogData, int mode) {
        this.mode = mode;
        this.owner = settingsDialogData;
    }

    @Override
    public final void run() {
        SettingsDialogData settingsDialogData;
        switch (this.mode) {
            case 0:
                settingsDialogData = this.owner;
                Intrinsics.checkNotNullParameter(settingsDialogData, "this$0");
                BrowserController browserController = settingsDialogData.browserView.getBrowserController();
                if (browserController != null) {
                    // Nothing happens when the web view has no controller.
                    browserController.onLoadingChanged(false);
                    return;
                }
                return;
            case 1:
                settingsDialogData = this.owner;
                Intrinsics.checkNotNullParameter(settingsDialogData, "this$0");
                UiUtils.showToastText(settingsDialogData.context, "复制失败");
                return;
            default:
                settingsDialogData = this.owner;
                Intrinsics.checkNotNullParameter(settingsDialogData, "this$0");
                String string = settingsDialogData.context.getString(R.string.toast_save_successfully);
                Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.stri….toast_save_successfully)");
                UiUtils.showLongToast(settingsDialogData.context, string);
                return;
        }
    }
}
