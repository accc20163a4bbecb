/*
 * Acts on one video address per listener, choosing the action by the action value fixed at
 * construction and ignoring the clicked item.
 */
package app.browser;

import aa.leke.zz.R;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.MenuItem;

import app.util3.UiUtils;

/**
 * Entries of the sniffed-video menu: 0 copies the video address, 1 opens it in a new tab, 2 hands
 * it to another app.
 */
public final class MenuActionListener implements MenuItem.OnMenuItemClickListener {
    public final BrowserFragment fragment;
    public final String url;
    public final int action;

    public MenuActionListener(BrowserFragment fragment, String url, int action) {
        this.fragment = fragment;
        this.url = url;
        this.action = action;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        Context context = fragment.requireContext();
        switch (action) {
            case 0: {
                ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                // The clip gets a null label; only the URL text is copied.
                clipboard.setPrimaryClip(ClipData.newPlainText(null, url));
                UiUtils.showToastRes(context, R.string.toast_copy_link_successfully);
                return true;
            }
            case 1:
                fragment.openTab(url);
                return true;
            // Every action other than 0 and 1 falls here and opens the URL in another app.
            default: {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.parse(url), "video/*");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Checking for a matching app first avoids ActivityNotFoundException; when none
                // exists, a toast is shown instead.
                if (intent.resolveActivity(context.getPackageManager()) != null) {
                    fragment.startActivity(Intent.createChooser(intent, null));
                } else {
                    UiUtils.showToastRes(context, R.string.toast_intent_failed);
                }
                return true;
            }
        }
    }
}
