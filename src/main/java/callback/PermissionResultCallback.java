/*
 * Logs the granted flag of a permission request under tag PermissionResult and does nothing else;
 * INSTANCE is the one shared, stateless instance.
 */
package callback;

import android.util.Log;

import androidx.activity.result.ActivityResultCallback;

/**
 * Result of a permission request whose caller checks the permission again before it acts, so
 * the answer itself is only logged.
 */
public final class PermissionResultCallback implements ActivityResultCallback<Boolean> {

    public static final PermissionResultCallback INSTANCE = new PermissionResultCallback();

    private PermissionResultCallback() {
    }

    @Override
    public void onActivityResult(Boolean granted) {
        Log.d("PermissionResult", "granted: " + granted);
    }
}
