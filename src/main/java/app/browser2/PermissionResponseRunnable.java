/*
 * Answers a WebView PermissionRequest: type 0 denies it and every other type grants it; a null
 * request is ignored.
 */
package app.browser2;

import android.webkit.PermissionRequest;

public final class PermissionResponseRunnable implements Runnable {
    public final int type;
    public final PermissionRequest request;

    public PermissionResponseRunnable(PermissionRequest permissionRequest, int i) {
        this.type = i;
        this.request = permissionRequest;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.type) {
            case 0:
                if (this.request != null) {
                    this.request.deny();
                }
                return;
            default:
                if (this.request != null) {
                    // Grants exactly the resources the page asked for, so partial grants never
                    // happen here.
                    this.request.grant(this.request.getResources());
                }
                return;
        }
    }
}
