/*
 * Links the page-permission dialog's buttons to a WebView PermissionRequest. Type 0 grants and
 * every other type denies, each by handing a PermissionResponseRunnable to the Activity's UI
 * thread. The client's context is cast to Activity, which throws if it is anything else.
 */
package app.browser2;

import android.app.Activity;
import android.content.DialogInterface;
import android.webkit.PermissionRequest;

public final class PermissionClickListener implements DialogInterface.OnClickListener {
    public final int type;
    public final BrowserChromeClient chromeClient;
    public final PermissionRequest request;

    public PermissionClickListener(BrowserChromeClient browserChromeClient, PermissionRequest permissionRequest, int i) {
        this.type = i;
        this.chromeClient = browserChromeClient;
        this.request = permissionRequest;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int i1) {
        switch (this.type) {
            case 0:
                // Positive button: grant the requested resources
                ((Activity) this.chromeClient.context).runOnUiThread(new PermissionResponseRunnable(this.request, 1));
                return;
            default:
                // Negative button: deny the request
                ((Activity) this.chromeClient.context).runOnUiThread(new PermissionResponseRunnable(this.request, 0));
                return;
        }
    }
}
