/*
 * Plays a looping video as a live wallpaper. Each engine builds a MediaPlayer when its surface
 * appears, reading the file path and the sound switch from the "video_wallpaper" preferences. It
 * pauses and resumes the player as visibility changes, and releases it when the surface goes. The
 * player field is the engine's only state and is null outside a surface's lifetime.
 */
package app.dialog;

import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

/**
 * Live wallpaper that plays, in a loop, the video chosen in VideoWallpaperActivity (preferences
 * "video_wallpaper": "path", and "voice" for sound). SecondaryVideoWallpaperService is the same
 * wallpaper under a second name, so choosing a new video always switches the component.
 */
public class PrimaryVideoWallpaperService extends WallpaperService {

    @Override
    public Engine onCreateEngine() {
        return new VideoEngine();
    }

    public class VideoEngine extends Engine {
        private MediaPlayer player;

        @Override
        public void onSurfaceCreated(SurfaceHolder holder) {
            super.onSurfaceCreated(holder);
            // Preferences are read anew on each surface creation, so a changed path or sound
            // setting only takes effect with a new surface.
            SharedPreferences preferences = getSharedPreferences("video_wallpaper", MODE_PRIVATE);
            player = new MediaPlayer();
            player.setSurface(holder.getSurface());
            try {
                player.setDataSource(preferences.getString("path", ""));
                player.setLooping(true);
                // Sound is on only when "voice" is true; the default false keeps the video muted.
                float volume = preferences.getBoolean("voice", false) ? 1f : 0f;
                player.setVolume(volume, volume);
                player.prepare();
                player.start();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            if (player == null) {
                return;
            }
            try {
                if (visible) {
                    player.start();
                } else {
                    player.pause();
                }
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            super.onSurfaceDestroyed(holder);
            if (player != null) {
                player.release();
                // Nulling the field makes later visibility changes no-ops until the next
                // onSurfaceCreated.
                player = null;
            }
        }
    }
}
