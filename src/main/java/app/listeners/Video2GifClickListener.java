/*
 * Handles two kinds of click on the video-to-GIF screen. Action 0 goes back, and any other action
 * launches the activity's pickIntent with request code 101, so the chosen video comes back through
 * the activity's onActivityResult.
 */
package app.listeners;

import aa.cc.lee.Video2GifActivity;

import android.view.View;

public final class Video2GifClickListener implements View.OnClickListener {
    public final int action;
    public final Video2GifActivity activity;

    public Video2GifClickListener(Video2GifActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                activity.onBackPressed();
                return;
            default:
                Video2GifActivity video2GifActivity = activity;
                video2GifActivity.startActivityForResult(video2GifActivity.pickIntent, 101);
                return;
        }
    }
}
