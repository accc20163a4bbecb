/*
 * Handles clicks on the floating player's buttons, one listener instance per button, told apart by
 * the kind fixed at construction.
 */
package floatingvideo;

import android.view.View;

import aa.youhou.service.FloatingVideoService;
import aa.youhou.ui.activities.PlayerActivity;
import aa.youhou.widget.FixVideoView;

/**
 * Buttons of the floating player: 0 closes the window, 1 continues the video in the full player
 * at the current position, 2 shows or hides the speed list.
 */
public final class ControlClickListener implements View.OnClickListener {
    public final FloatingVideoService service;
    public final int kind;

    public ControlClickListener(FloatingVideoService service, int kind) {
        this.service = service;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0:
                service.stopSelf();
                break;
            // The position is read from the video view before stopSelf and handed with the url to
            // PlayerActivity.PlayerCompanion.start. With no url or no views, nothing is started,
            // but the window still closes.
            case 1: {
                String url = service.getUrl();
                if (url != null && service.getBinding() != null) {
                    int position = ((FixVideoView) service.getBinding().videoView).getCurrentPosition();
                    PlayerActivity.PlayerCompanion.start(service, url, position);
                }
                service.stopSelf();
                break;
            }
            // Any kind other than 0 or 1 ends up here and flips the list between visible and gone.
            default: {
                if (service.getBinding() != null) {
                    View list = service.getBinding().playlist;
                    list.setVisibility(list.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                }
                break;
            }
        }
    }
}
