// Stand-in for XXPermissions (com.hjq.permissions.XXPermissions), not served.
package com.hjq.permissions;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Asks Android for permissions and reports which were granted and denied. Runtime permissions use
 * the system dialog; the special ones (all-files access, write settings, overlay, install apps) open
 * their settings screen and are checked again on return.
 */
public final class XXPermissions {
    static final String MANAGE_EXTERNAL_STORAGE = "android.permission.MANAGE_EXTERNAL_STORAGE";
    static final String WRITE_SETTINGS = "android.permission.WRITE_SETTINGS";
    static final String SYSTEM_ALERT_WINDOW = "android.permission.SYSTEM_ALERT_WINDOW";
    static final String REQUEST_INSTALL_PACKAGES = "android.permission.REQUEST_INSTALL_PACKAGES";

    private final Context mContext;
    private final List<String> mPermissions = new ArrayList<>();

    private XXPermissions(Context context) {
        mContext = context;
    }

    public static XXPermissions with(Context context) {
        return new XXPermissions(context);
    }

    public XXPermissions permission(String... permissions) {
        mPermissions.addAll(Arrays.asList(permissions));
        return this;
    }

    public XXPermissions permission(List<String> permissions) {
        mPermissions.addAll(permissions);
        return this;
    }

    /** Asks for the permissions not granted yet; the callback hears the outcome. */
    public void request(OnPermissionCallback callback) {
        Activity activity = findActivity(mContext);
        if (activity == null) {
            throw new IllegalArgumentException("The context must be an Activity");
        }
        List<String> missing = new ArrayList<>();
        for (String permission : mPermissions) {
            if (!isGranted(mContext, permission)) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            if (callback != null) {
                callback.onGranted(new ArrayList<>(mPermissions), true);
            }
            return;
        }
        PermissionFragment.request(activity, new ArrayList<>(mPermissions), callback);
    }

    public static boolean isGranted(Context context, String... permissions) {
        for (String permission : permissions) {
            if (!isGranted(context, permission)) {
                return false;
            }
        }
        return true;
    }

    public static boolean isGranted(Context context, List<String> permissions) {
        return isGranted(context, permissions.toArray(new String[0]));
    }

    /**
     * This stub has no Android version check: the library counts every permission as granted below
     * Android 6, where these settings and checkSelfPermission calls are not available.
     */
    static boolean isGranted(Context context, String permission) {
        switch (permission) {
            case MANAGE_EXTERNAL_STORAGE:
                if (Build.VERSION.SDK_INT >= 30) {
                    return Environment.isExternalStorageManager();
                }
                return isGranted(context, "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
            case WRITE_SETTINGS:
                return Settings.System.canWrite(context);
            case SYSTEM_ALERT_WINDOW:
                return Settings.canDrawOverlays(context);
            case REQUEST_INSTALL_PACKAGES:
                return context.getPackageManager().canRequestPackageInstalls();
            default:
                return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
        }
    }

    /**
     * Only these four count as special here; the library also sends others, such as
     * PACKAGE_USAGE_STATS and notification access, to their settings screens, which this stub
     * checks with checkSelfPermission instead.
     */
    static boolean isSpecial(String permission) {
        return permission.equals(MANAGE_EXTERNAL_STORAGE) || permission.equals(WRITE_SETTINGS)
                || permission.equals(SYSTEM_ALERT_WINDOW) || permission.equals(REQUEST_INSTALL_PACKAGES);
    }

    /** The settings screen where the user grants the permission. */
    static Intent settingsIntent(Context context, String permission) {
        Uri app = Uri.parse("package:" + context.getPackageName());
        switch (permission) {
            case MANAGE_EXTERNAL_STORAGE:
                return Build.VERSION.SDK_INT >= 30
                        ? new Intent("android.settings.MANAGE_APP_ALL_FILES_ACCESS_PERMISSION", app)
                        : new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, app);
            case WRITE_SETTINGS:
                return new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, app);
            case SYSTEM_ALERT_WINDOW:
                return new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, app);
            case REQUEST_INSTALL_PACKAGES:
                return new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, app);
            default:
                return new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, app);
        }
    }

    /** Opens the screen where the user can grant the permissions by hand (the app's details for runtime ones). */
    public static void startPermissionActivity(Context context, List<String> permissions) {
        Intent intent = settingsIntent(context, permissions.size() == 1 ? permissions.get(0) : "");
        if (findActivity(context) == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
