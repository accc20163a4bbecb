package app.dialog;

import android.content.Context;

import java.util.List;

/**
 * Only the denied callback does anything. The granted one is empty.
 */
public class PermissionCallback implements nb.c_2 {
    public final Context context;


    public PermissionCallback(Context context) {
        this.context = context;
    }

    @Override
    public void a(List<String> grantedPermissions, boolean showUserDialog) {
    }

    @Override
    public void b(List<String> permanentlyDeniedList, boolean destroyUserDialog) {
        // The permanently denied list reaches nb.g_2.f only when the flag is true.
        if (destroyUserDialog) {
            nb.g_2.f(context, permanentlyDeniedList);
        }
    }
}
