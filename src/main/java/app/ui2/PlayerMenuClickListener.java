/*
 * Maps toolbar menu item ids to player actions through the activity it is given. The ids 0, 1 and
 * 2 must match the ids the menu items were created with. Any other id is left unhandled by
 * returning false.
 */
package app.ui2;

import aa.youhou.ui.activities.PlayerActivity;

import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.transition.Slide;
import androidx.transition.TransitionManager;

import app.util2.DownloadHelper;

/**
 * The player toolbar's menu: item 0 downloads the media, 1 enters picture-in-picture, 2 slides the
 * settings panel in (its own close button slides it out again).
 */
public final class PlayerMenuClickListener implements Toolbar.OnMenuItemClickListener {
    public final PlayerActivity activity;

    public PlayerMenuClickListener(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case 0:
                // Without a media address nothing is downloaded, yet the click still counts as
                // handled.
                if (activity.mediaUrl != null) {
                    DownloadHelper.INSTANCE.download(activity, activity.mediaUrl, null);
                }
                return true;
            case 1:
                activity.enterPictureInPicture(true);
                return true;
            case 2:
                // Slides in from the end edge, the way PlayerControlsClickListener kind 5 slides it out.
                TransitionManager.beginDelayedTransition(activity.binding.controls.settingsPanel, new Slide(8388613));
                activity.binding.controls.settingsPanel.setVisibility(View.VISIBLE);
                return true;
            default:
                return false;
        }
    }
}
