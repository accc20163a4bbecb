/*
 * Drives the player's seek bar: each progress change updates the current-time label and the thin
 * bottom bar, a drag stops the progress and hide timers, and release seeks the video and restarts
 * both. When the activity's isAutoRotate flag is on and the duration is known, a Glide-loaded
 * thumbnail of the frame at the dragged position is kept centred above the thumb while dragging.
 */
package app.ui2;

import aa.youhou.ui.activities.PlayerActivity;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import java.util.Objects;

import app.ui.binding.PlayerBinding;
import app.util2.AppUtils;
import app.util3.ScreenUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.gif.GifOptions;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;
import kotlin.jvm.internal.Intrinsics;

public final class SeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {
    public final PlayerActivity activity;

    public SeekBarChangeListener(PlayerActivity activity) {
        this.activity = activity;
    }

    /**
     * Called for playback updates as well as drags, so the label and bottom bar always follow the
     * bar; the preview work runs only for user drags.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        Intrinsics.checkNotNullParameter(seekBar, "seekBar");
        PlayerBinding playerBinding = this.activity.binding;
        if (playerBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        playerBinding.controls.currentTime.setText(AppUtils.formatDuration(progress));
        PlayerBinding playerBinding2 = this.activity.binding;
        if (playerBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        playerBinding2.controls.bottomProgress.setProgress(progress);
        PlayerBinding playerBinding3 = this.activity.binding;
        if (playerBinding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // A zero or negative duration, as with live streams, skips the preview entirely.
        if (playerBinding3.videoView.getDuration() > 0) {
            PlayerActivity playerActivity = this.activity;
            if (playerActivity.isAutoRotate && fromUser) {
                PlayerBinding playerBinding4 = playerActivity.binding;
                if (playerBinding4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                int width = playerBinding4.controls.previewImage.getWidth();
                Drawable thumb = seekBar.getThumb();
                Rect bounds = thumb.getBounds();
                Intrinsics.checkNotNullExpressionValue(bounds, "thumb.bounds");
                PlayerBinding playerBinding5 = this.activity.binding;
                if (playerBinding5 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // Centres the preview over the seek bar thumb
                ImageView previewImage = playerBinding5.controls.previewImage;
                // Integer halving of the width difference plus the thumb's left edge: a 40 px
                // thumb, a 200 px preview and bounds.left 300 give (40 - 200) / 2 + 300 = 220,
                // putting the preview's centre at 320, over the thumb's centre.
                float offset = (thumb.getIntrinsicWidth() - width) / 2 + bounds.left;
                previewImage.setX(seekBar.getX() + offset);
                // The options are set as the manager's defaults before the load, so the load below
                // picks up the frame time and size.
                RequestManager requestManager = Glide.with(this.activity);
                BaseRequestOptions<RequestOptions> baseOptions = new RequestOptions();
                // The frame time is the dragged progress, not the current playback position.
                // 12,345 ms becomes 12,345,000 µs, and the frame is sized to 160 by 90 dp.
                PlayerBinding playerBinding6 = this.activity.binding;
                if (playerBinding6 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // The video frame is addressed in microseconds
                BaseRequestOptions options = (RequestOptions) baseOptions.frame(progress * 1000L)
                        .override(ScreenUtils.dpToPx(160), ScreenUtils.dpToPx(90));
                Objects.requireNonNull(options);
                // GIF animation is turned off, and centerInside keeps the whole frame visible
                // within the override size.
                requestManager.setDefaultRequestOptions(((RequestOptions) options.set(GifOptions.DISABLE_ANIMATION, Boolean.TRUE)).centerInside());
                // The preview is decoded from the media URL itself, so every drag step starts a
                // new load into the same image view.
                RequestBuilder<Drawable> requestBuilder = requestManager.load(this.activity.mediaUrl);
                PlayerBinding playerBinding7 = this.activity.binding;
                if (playerBinding7 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                requestBuilder.into(playerBinding7.controls.previewImage);
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        Intrinsics.checkNotNullParameter(seekBar, "seekBar");
        // Progress updates stop during the drag so the playback timer does not move the thumb
        // under the finger, and the hide timer is cancelled so the controls stay up.
        PlayerActivity.stopProgressUpdates(this.activity);
        this.activity.cancelHideControls();
        PlayerActivity playerActivity = this.activity;
        boolean z = playerActivity.isAutoRotate;
        PlayerBinding playerBinding = playerActivity.binding;
        if (playerBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        if (playerBinding.videoView.getDuration() > 0) {
            PlayerBinding playerBinding2 = this.activity.binding;
            if (playerBinding2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            // The preview is shown only once playback has a position beyond 0 and a known
            // duration, and only with isAutoRotate on, the same flag that gates loading in
            // onProgressChanged.
            if (playerBinding2.videoView.getCurrentPosition() > 0) {
                PlayerActivity playerActivity2 = this.activity;
                if (playerActivity2.isAutoRotate) {
                    PlayerBinding playerBinding3 = playerActivity2.binding;
                    if (playerBinding3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    playerBinding3.controls.previewImage.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        Intrinsics.checkNotNullParameter(seekBar, "seekBar");
        // Seeks never land closer than five seconds to the end
        int max = seekBar.getMax() - 5000;
        if (seekBar.getProgress() < max) {
            PlayerBinding playerBinding = this.activity.binding;
            if (playerBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            playerBinding.videoView.seekTo(seekBar.getProgress());
        } else {
            PlayerBinding playerBinding = this.activity.binding;
            if (playerBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            playerBinding.videoView.seekTo(max);
        }
        PlayerActivity playerActivity = this.activity;
        PlayerActivity.PlayerCompanion playerCompanion = PlayerActivity.Companion;
        // Both timers restart only after the seek is issued, and the preview is hidden whether or
        // not it was shown.
        playerActivity.startProgressUpdates();
        this.activity.scheduleHideControls();
        PlayerBinding playerBinding3 = this.activity.binding;
        if (playerBinding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        playerBinding3.controls.previewImage.setVisibility(View.GONE);
    }
}
