/*
 * Permission callback for the floating-window request. A full grant hides the request card with a
 * transition, a permanent refusal opens the settings page, and any other result changes nothing.
 */
package app.listeners;

import aa.cc.lee.QqVoiceActivity;

import android.view.View;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;

import java.util.List;

/**
 * Result of the QQ voice tool's floating-window permission request.
 */
public class PermissionResultListener implements OnPermissionCallback {
    public final QqVoiceActivity activity;

    public PermissionResultListener(QqVoiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGranted(List<String> granted, boolean all) {
        // The card asking for the permission goes away once everything is granted.
        if (all) {
            // Started before the visibility change, so the card's removal is animated.
            TransitionHelper.beginTransition(activity.root);
            activity.qx_card.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDenied(List<String> denied, boolean never) {
        // A permanent refusal can only be undone on the settings page.
        if (never) {
            XXPermissions.startPermissionActivity(activity, denied);
        }
    }
}
