/*
 * Connects a TextureView's surface lifecycle to a FixVideoView. The first surface that becomes
 * available is stored in the view and opens the video. Later surfaces are replaced by the stored
 * texture, so playback keeps drawing into the same buffer.
 */
package app.ui.widget;

import aa.youhou.widget.FixVideoView;

import android.graphics.SurfaceTexture;
import android.view.TextureView;

public final class VideoSurfaceListener implements TextureView.SurfaceTextureListener {
    public final FixVideoView videoView;

    public VideoSurfaceListener(FixVideoView fixVideoView) {
        this.videoView = fixVideoView;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        FixVideoView fixVideoView = this.videoView;
        SurfaceTexture surfaceTexture = fixVideoView.surfaceTexture;
        if (surfaceTexture == null) {
            fixVideoView.surfaceTexture = surface;
            fixVideoView.openVideo();
            return;
        }
        // Reattach the surface kept from before
        fixVideoView.setSurfaceTexture(surfaceTexture);
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // Returning false while a texture is stored tells the TextureView not to release it, so it
        // can be reattached later. True lets the TextureView release the surface.
        return this.videoView.surfaceTexture == null;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}
