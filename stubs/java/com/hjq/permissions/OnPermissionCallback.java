// Stand-in for XXPermissions (com.hjq.permissions.OnPermissionCallback), not served.
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {
    /** Some (all == true: every one) of the asked permissions are granted. */
    void onGranted(List<String> permissions, boolean all);

    /** Some asked permissions are denied; never: at least one of them is denied for good. */
    default void onDenied(List<String> permissions, boolean never) {
    }
}
