/*
 * Click handler for the avatar screen; the kind chosen at construction selects the action: 0 goes
 * back, any other kind starts the activity's pick intent for a result.
 */
package app.listeners;

import aa.cc.lee.AvatarMakeActivity;

import android.view.View;

public final class AvatarClickListener implements View.OnClickListener {
    public final int kind;
    public final AvatarMakeActivity activity;

    @Override
    public final void onClick(View view) {
        AvatarMakeActivity avatarMakeActivity = this.activity;
        int kind = this.kind;
        if (kind == 0) {
            int zero = AvatarMakeActivity.ZERO;
            avatarMakeActivity.onBackPressed();
        } else if (kind != 1) {
            // Same intent as kind 1; only request code 102 differs, so the activity can tell the
            // two results apart.
            avatarMakeActivity.startActivityForResult(avatarMakeActivity.pickIntent, 102);
        } else {
            avatarMakeActivity.startActivityForResult(avatarMakeActivity.pickIntent, 101);
        }
    }

    public AvatarClickListener(AvatarMakeActivity avatarMakeActivity, int i) {
        this.kind = i;
        this.activity = avatarMakeActivity;
    }
}
