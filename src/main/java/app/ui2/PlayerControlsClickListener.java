/*
 * Serves the player screen's buttons through one click listener whose kind picks the action: 0
 * equalizer, 1 close the task, 2 play or pause, 3 rotate, 4 lock the controls, 5 close the
 * settings panel, 6 open the media in another app, and any other value a frame capture. Every
 * branch works on the PlayerActivity given at construction, reading its late-initialised binding
 * and calling its progress-update and hide-controls timers. The equalizer, open-elsewhere and
 * capture actions hide the settings panel first.
 */
package app.ui2;

import aa.leke.zz.R;
import aa.youhou.ui.activities.PlayerActivity;
import aa.youhou.utils.Helper;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.Window;

import androidx.transition.Slide;
import androidx.transition.TransitionManager;
import app.ui.binding.PlayerBinding;
import app.util3.UiUtils;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import kotlin.jvm.internal.Intrinsics;

public final class PlayerControlsClickListener implements View.OnClickListener {
    public final PlayerActivity activity;
    /**
     * Fixed at construction; values 0 to 6 have their own branch and anything else falls to the
     * frame capture.
     */
    public final int kind;

    @Override
    public final void onClick(View view) {
        // Each case re-reads activity.binding before every use, and each read throws
        // UninitializedPropertyAccessException if a click arrives before the binding is set.
        switch (this.kind) {
            case 0: {
                // Equalizer: the system panel if one exists, otherwise the player's own view in a dialog
                PlayerActivity playerActivity = this.activity;
                PlayerActivity.PlayerCompanion playerCompanion = PlayerActivity.Companion;
                Intrinsics.checkNotNullParameter(playerActivity, "this$0");
                PlayerBinding playerBinding = playerActivity.binding;
                if (playerBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // Hiding the settings panel first keeps it from staying open beneath the equalizer
                // panel or dialog.
                playerBinding.controls.settingsPanel.setVisibility(View.GONE);
                Intent intent = new Intent("android.media.action.DISPLAY_AUDIO_EFFECT_CONTROL_PANEL");
                PlayerBinding playerBinding2 = playerActivity.binding;
                if (playerBinding2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // The video view's audio session id tells the system effects panel which audio
                // session to adjust.
                intent.putExtra("android.media.extra.AUDIO_SESSION", playerBinding2.videoView.getAudioSessionId());
                // resolveActivity returns null when no installed app handles the panel, and
                // starting the intent then would throw ActivityNotFoundException, so the in-app
                // equalizer dialog is shown instead.
                if (intent.resolveActivity(playerActivity.getPackageManager()) != null) {
                    playerActivity.startActivityForResult(intent, 0);
                } else {
                    MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(playerActivity);
                    String string = playerActivity.getString(R.string.dialog_title_equalizer);
                    builder.setTitle(string);
                    PlayerBinding playerBinding3 = playerActivity.binding;
                    if (playerBinding3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    // The dialog's content is the equalizer view supplied by the video view.
                    View equalizerView = playerBinding3.videoView.getEqualizerView();
                    builder.setView(equalizerView);
                    // The cancel button has no listener, so pressing it only dismisses the dialog.
                    Dialog dialog = builder.setNegativeButton(android.R.string.cancel, null).create();
                    // Not focusable while it is shown, so the immersive flags below take effect
                    Window window = dialog.getWindow();
                    if (window != null) {
                        window.setFlags(8, 8);
                    }
                    // The system UI visibility is applied after show, once the dialog window is on
                    // screen.
                    dialog.show();
                    View decorView = null;
                    Window window2 = dialog.getWindow();
                    if (window2 != null) {
                        decorView = window2.getDecorView();
                    }
                    if (decorView != null) {
                        // Immersive sticky fullscreen with hidden navigation
                        decorView.setSystemUiVisibility(5894);
                    }
                    Window window3 = dialog.getWindow();
                    if (window3 != null) {
                        // Clearing the flag again once the fullscreen flags are in place lets the
                        // dialog take focus.
                        window3.clearFlags(8);
                    }
                }
                return;
            }
            case 1: {
                Activity playerActivity = this.activity;
                PlayerActivity.PlayerCompanion playerCompanion = PlayerActivity.Companion;
                Intrinsics.checkNotNullParameter(playerActivity, "this$0");
                // finishAndRemoveTask ends the activity and also removes its task from the
                // recent-tasks list.
                playerActivity.finishAndRemoveTask();
                return;
            }
            case 2: {
                // Play / pause toggle
                PlayerActivity playerActivity = this.activity;
                PlayerActivity.PlayerCompanion playerCompanion = PlayerActivity.Companion;
                Intrinsics.checkNotNullParameter(playerActivity, "this$0");
                PlayerBinding playerBinding = playerActivity.binding;
                if (playerBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // The branch is chosen from the video view's own playing state, not a stored flag,
                // so it stays correct after playback completes.
                if (playerBinding.videoView.isPlaying()) {
                    PlayerBinding playerBinding2 = playerActivity.binding;
                    if (playerBinding2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    playerBinding2.videoView.pause();
                    PlayerBinding playerBinding3 = playerActivity.binding;
                    if (playerBinding3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    playerBinding3.controls.playPause.setImageResource(R.drawable.ic_play_arrow_black_24dp);
                    // Pending uiHandler messages with what 1 are dropped and the hide timer is
                    // cancelled, so while paused the controls stay on screen and nothing
                    // reschedules them.
                    playerActivity.uiHandler.removeMessages(1);
                    playerActivity.cancelHideControls();
                } else {
                    PlayerBinding playerBinding2 = playerActivity.binding;
                    if (playerBinding2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    playerBinding2.videoView.start();
                    PlayerBinding playerBinding3 = playerActivity.binding;
                    if (playerBinding3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    playerBinding3.controls.playPause.setImageResource(R.drawable.ic_pause_black_24dp);
                    // Starting playback restarts the progress updates and arms the hide timer, as
                    // also happens after prepare and after a seek.
                    playerActivity.startProgressUpdates();
                    playerActivity.scheduleHideControls();
                }
                return;
            }
            case 3: {
                // Switches between portrait and landscape
                PlayerActivity playerActivity = this.activity;
                PlayerActivity.PlayerCompanion playerCompanion = PlayerActivity.Companion;
                Intrinsics.checkNotNullParameter(playerActivity, "this$0");
                // The requested orientation is derived from the current configuration, so each
                // click flips whichever orientation is showing now.
                playerActivity.setRequestedOrientation(playerActivity.getResources().getConfiguration().orientation == 2 ? 1 : 0);
                return;
            }
            case 4: {
                // Lock / unlock the controls
                PlayerActivity playerActivity = this.activity;
                PlayerActivity.PlayerCompanion playerCompanion = PlayerActivity.Companion;
                Intrinsics.checkNotNullParameter(playerActivity, "this$0");
                // isLocked still holds the old state here; true means the user is unlocking, so
                // the lock button, both control bars and the open-lock icon come back and the
                // timers restart.
                if (playerActivity.isLocked) {
                    PlayerBinding playerBinding = playerActivity.binding;
                    if (playerBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    playerBinding.controls.lockButton.setVisibility(View.VISIBLE);
                    PlayerBinding playerBinding2 = playerActivity.binding;
                    if (playerBinding2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    playerBinding2.controls.bottomControls.setVisibility(View.VISIBLE);
                    PlayerBinding playerBinding3 = playerActivity.binding;
                    if (playerBinding3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    playerBinding3.controls.topControls.setVisibility(View.VISIBLE);
                    PlayerBinding playerBinding4 = playerActivity.binding;
                    if (playerBinding4 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    playerBinding4.controls.lockButton.setImageResource(R.drawable.ic_lock_open_black_24dp);
                    playerActivity.startProgressUpdates();
                    playerActivity.scheduleHideControls();
                } else {
                    // Locking hides the lock button and both control bars and sets the closed-lock
                    // icon; no timer is restarted.
                    PlayerBinding playerBinding = playerActivity.binding;
                    if (playerBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    playerBinding.controls.lockButton.setVisibility(View.GONE);
                    PlayerBinding playerBinding2 = playerActivity.binding;
                    if (playerBinding2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    playerBinding2.controls.bottomControls.setVisibility(View.GONE);
                    PlayerBinding playerBinding3 = playerActivity.binding;
                    if (playerBinding3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    playerBinding3.controls.topControls.setVisibility(View.GONE);
                    PlayerBinding playerBinding4 = playerActivity.binding;
                    if (playerBinding4 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    playerBinding4.controls.lockButton.setImageResource(R.drawable.ic_lock_outline_black_24dp);
                }
                // The flag is flipped only after both branches so that each branch reads the state
                // from before the click.
                playerActivity.isLocked ^= true;
                return;
            }
            case 5: {
                // Slides the settings panel out towards the end edge
                PlayerActivity playerActivity = this.activity;
                PlayerActivity.PlayerCompanion playerCompanion = PlayerActivity.Companion;
                Intrinsics.checkNotNullParameter(playerActivity, "this$0");
                PlayerBinding playerBinding = playerActivity.binding;
                if (playerBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // beginDelayedTransition must run before the visibility change so that change is
                // captured and animated as a slide; swapping the two would hide the panel with no
                // animation.
                TransitionManager.beginDelayedTransition(playerBinding.controls.settingsPanel, new Slide(8388613));
                PlayerBinding playerBinding2 = playerActivity.binding;
                if (playerBinding2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                playerBinding2.controls.settingsPanel.setVisibility(View.GONE);
                return;
            }
            case 6: {
                // Opens the video in another app
                PlayerActivity playerActivity = this.activity;
                PlayerActivity.PlayerCompanion playerCompanion = PlayerActivity.Companion;
                Intrinsics.checkNotNullParameter(playerActivity, "this$0");
                PlayerBinding playerBinding = playerActivity.binding;
                if (playerBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                playerBinding.controls.settingsPanel.setVisibility(View.GONE);
                Intent intent = new Intent("android.intent.action.VIEW");
                // The media URL is offered with a generic video MIME type so any installed video
                // player can accept it.
                intent.setDataAndType(Uri.parse(playerActivity.mediaUrl), "video/*");
                // Without a matching app startActivity would throw ActivityNotFoundException, so a
                // failure toast is shown instead.
                if (intent.resolveActivity(playerActivity.getPackageManager()) != null) {
                    playerActivity.startActivity(intent);
                } else {
                    String string = playerActivity.getString(R.string.toast_intent_failed);
                    Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.toast_intent_failed)");
                    UiUtils.showToast(playerActivity, string);
                }
                return;
            }
            default: {
                // Saves the current frame as a PNG
                PlayerActivity playerActivity = this.activity;
                PlayerActivity.PlayerCompanion playerCompanion = PlayerActivity.Companion;
                Intrinsics.checkNotNullParameter(playerActivity, "this$0");
                PlayerBinding playerBinding = playerActivity.binding;
                if (playerBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                playerBinding.controls.settingsPanel.setVisibility(View.GONE);
                PlayerBinding playerBinding2 = playerActivity.binding;
                if (playerBinding2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // A null bitmap gets a plain-text toast and nothing is saved.
                Bitmap bitmap = playerBinding2.videoView.getBitmap();
                if (bitmap != null) {
                    // The file name is the current time in milliseconds plus .png, so captures
                    // taken at different moments get different names; the success toast follows as
                    // soon as saveBitmapToGallery returns.
                    Helper.INSTANCE.saveBitmapToGallery(playerActivity, bitmap, System.currentTimeMillis() + ".png", null);
                    String string = playerActivity.getString(R.string.toast_successful);
                    Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.toast_successful)");
                    UiUtils.showToast(playerActivity, string);
                } else {
                    UiUtils.showToast(playerActivity, "bitmap on null object");
                }
                return;
            }
        }
    }

    public PlayerControlsClickListener(PlayerActivity playerActivity, int i) {
        this.kind = i;
        switch (i) {
            default:
                // Every kind shares the same activity field; the kind alone decides the action.
                this.activity = playerActivity;
                return;
        }
    }
}
