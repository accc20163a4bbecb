/*
 * One stateless shared instance is enough, since run only closes the static UiHelper.loadingDialog
 * and can be posted any number of times.
 */
package app.listeners;

import app.dialog.UiHelper;

/**
 * Closes the loading dialog once the emoticon has been handed to the share chooser
 * (EmoticonShareRunnable posts it with runOnUiThread).
 */
public final class UiThreadTask implements Runnable {
    public static final UiThreadTask INSTANCE = new UiThreadTask();

    @Override
    public void run() {
        UiHelper.loadingDialog.dismiss();
    }
}
