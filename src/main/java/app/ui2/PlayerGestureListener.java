/*
 * Turns touch gestures on the player screen into player actions: a confirmed single tap may hide
 * the system bars and shows or toggles the control bars, a double tap toggles playback, a long
 * press near a side edge changes speed, and a scroll adjusts a progress readout, the stream volume
 * or the window brightness. All state lives in the shared PlayerActivity, not in the listener.
 * onDown sets activity.isFullscreen, the first onScroll of a gesture then stores a mode in
 * activity.tempState, and onScroll clears the flag so later scroll events keep that mode. Each
 * read of activity.binding throws while binding is still null.
 */
package app.ui2;

import aa.youhou.ui.activities.PlayerActivity;
import android.app.Activity;
import android.media.AudioManager;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import app.ui.binding.PlayerBinding;
import app.util2.AppUtils;
import kotlin.jvm.internal.Intrinsics;
import androidx.transition.Slide;
import androidx.transition.TransitionManager;
import app.util3.ScreenUtils;

/**
 * Only the five overridden callbacks change behaviour; every other gesture keeps
 * SimpleOnGestureListener's default of doing nothing and returning false.
 */
public final class PlayerGestureListener extends GestureDetector.SimpleOnGestureListener {

    /**
     * The single activity whose binding, flags and counters every callback reads and writes; the
     * listener keeps no state of its own.
     */
    public final PlayerActivity activity;

    public PlayerGestureListener(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // Marks the start of a new gesture, so the first onScroll that follows chooses a fresh
        // adjustment mode instead of reusing the one from the previous gesture.
        this.activity.isFullscreen = true;
        // SimpleOnGestureListener.onDown returns false, so this value does not claim the touch
        // stream by itself.
        return super.onDown(e);
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        Activity activity = this.activity;
        // The system bars are hidden only when the configuration orientation equals 2; for any
        // other value the tap goes straight to the control logic below.
        if (activity.getResources().getConfiguration().orientation == 2) {
            Intrinsics.checkNotNullParameter(activity, "activity");
            Window window = activity.getWindow();
            View decorView = window.getDecorView();
            // With decor fitting turned off the content is no longer inset by the system bars, so
            // it can take the space they leave when hidden.
            WindowCompat.setDecorFitsSystemWindows(window, false);
            WindowInsetsControllerCompat controller = new WindowInsetsControllerCompat(window, decorView);
            controller.hide(7);
            controller.setSystemBarsBehavior(2);
        }
        PlayerActivity playerActivity = this.activity;
        // In the fullscreen layout a tap only reveals the centre controls and queues their
        // auto-hide; the top, bottom and side bars are left as they are.
        if (playerActivity.inFullscreenLayout) {
            PlayerBinding playerBinding = playerActivity.binding;
            if (playerBinding != null) {
                playerBinding.controls.centerControls.setVisibility(View.VISIBLE);
                this.activity.scheduleHideControls();
            } else {
                // Every null check of binding ends like this: the call throws
                // UninitializedPropertyAccessException, so the following throw null is never
                // reached.
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
        } else {
            PlayerBinding playerBinding2 = playerActivity.binding;
            if (playerBinding2 != null) {
                // Transitions begin before the visibility changes below.
                TransitionManager.beginDelayedTransition(playerBinding2.controls.sidePanel, new Slide(Gravity.END));
                PlayerBinding playerBinding3 = this.activity.binding;
                if (playerBinding3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                } else if (playerBinding3.controls.sidePanel.getVisibility() == View.VISIBLE) {
                    PlayerBinding playerBinding4 = this.activity.binding;
                    if (playerBinding4 != null) {
                        playerBinding4.controls.sidePanel.setVisibility(View.GONE);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                } else {
                    PlayerBinding playerBinding5 = this.activity.binding;
                    if (playerBinding5 != null) {
                        // Transitions for both bars are started before either visibility changes,
                        // so both bars animate in the same pass, each sliding to its own edge.
                        TransitionManager.beginDelayedTransition(playerBinding5.controls.topBar, new Slide(Gravity.TOP));
                        PlayerBinding playerBinding6 = this.activity.binding;
                        if (playerBinding6 != null) {
                            TransitionManager.beginDelayedTransition(playerBinding6.controls.bottomBar, new Slide(Gravity.BOTTOM));
                            PlayerBinding playerBinding7 = this.activity.binding;
                            if (playerBinding7 != null) {
                                // The top bar alone decides the direction of the toggle: GONE
                                // shows all controls, while VISIBLE or INVISIBLE hides them,
                                // whatever state the bottom bar or centre controls are in.
                                if (playerBinding7.controls.topBar.getVisibility() == View.GONE) {
                                    PlayerBinding playerBinding8 = this.activity.binding;
                                    if (playerBinding8 != null) {
                                        playerBinding8.controls.centerControls.setVisibility(View.VISIBLE);
                                        PlayerBinding playerBinding9 = this.activity.binding;
                                        if (playerBinding9 != null) {
                                            playerBinding9.controls.topBar.setVisibility(View.VISIBLE);
                                            PlayerBinding playerBinding10 = this.activity.binding;
                                            if (playerBinding10 != null) {
                                                playerBinding10.controls.bottomBar.setVisibility(View.VISIBLE);
                                                PlayerBinding playerBinding11 = this.activity.binding;
                                                if (playerBinding11 != null) {
                                                    // This method shows either the bars or the
                                                    // open-controls button, never both; the hiding
                                                    // branch below sets the reverse.
                                                    playerBinding11.controls.openControlsButton.setVisibility(View.GONE);
                                                    // Showing the bars both starts progress updates and
                                                    // queues the auto-hide, in that order; the hiding
                                                    // branch calls only cancelHideControls.
                                                    this.activity.startProgressUpdates();
                                                    this.activity.scheduleHideControls();
                                                } else {
                                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                    throw null;
                                                }
                                            } else {
                                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                throw null;
                                            }
                                        } else {
                                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                                            throw null;
                                        }
                                    } else {
                                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                                        throw null;
                                    }
                                } else {
                                    PlayerBinding playerBinding12 = this.activity.binding;
                                    if (playerBinding12 != null) {
                                        playerBinding12.controls.centerControls.setVisibility(View.GONE);
                                        PlayerBinding playerBinding13 = this.activity.binding;
                                        if (playerBinding13 != null) {
                                            playerBinding13.controls.topBar.setVisibility(View.GONE);
                                            PlayerBinding playerBinding14 = this.activity.binding;
                                            if (playerBinding14 != null) {
                                                playerBinding14.controls.bottomBar.setVisibility(View.GONE);
                                                PlayerBinding playerBinding15 = this.activity.binding;
                                                if (playerBinding15 != null) {
                                                    playerBinding15.controls.openControlsButton.setVisibility(View.VISIBLE);
                                                    // Tap-hiding calls cancelHideControls, the
                                                    // counterpart of the scheduleHideControls call made
                                                    // when the bars are shown.
                                                    this.activity.cancelHideControls();
                                                } else {
                                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                    throw null;
                                                }
                                            } else {
                                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                throw null;
                                            }
                                        } else {
                                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                                            throw null;
                                        }
                                    } else {
                                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                                        throw null;
                                    }
                                }
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
        }
        // Whatever branch ran, the superclass result is returned, which is false for
        // SimpleOnGestureListener.
        return super.onSingleTapConfirmed(e);
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        PlayerBinding playerBinding = this.activity.binding;
        if (playerBinding != null) {
            // isPlaying picks the action, and the button then gets the icon for the opposite
            // action: the play icon after pausing, the pause icon after starting.
            if (playerBinding.videoView.isPlaying()) {
                PlayerBinding playerBinding2 = this.activity.binding;
                if (playerBinding2 != null) {
                    playerBinding2.videoView.pause();
                    PlayerBinding playerBinding3 = this.activity.binding;
                    if (playerBinding3 != null) {
                        playerBinding3.controls.playPauseButton.setImageResource(aa.leke.zz.R.drawable.ic_play_arrow_black_24dp);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
            } else {
                PlayerBinding playerBinding4 = this.activity.binding;
                if (playerBinding4 != null) {
                    playerBinding4.videoView.start();
                    PlayerBinding playerBinding5 = this.activity.binding;
                    if (playerBinding5 != null) {
                        playerBinding5.controls.playPauseButton.setImageResource(aa.leke.zz.R.drawable.ic_pause_black_24dp);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
            }
            return super.onDoubleTap(e);
        }
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
    }

    @Override
    public void onLongPress(MotionEvent motionEvent) {
        PlayerActivity playerActivity = this.activity;
        PlayerBinding playerBinding = playerActivity.binding;
        if (playerBinding != null) {
            // The current speed is copied into volumeOffset before any speed change below, so that
            // field holds the speed that was in effect when the press began.
            playerActivity.volumeOffset = playerBinding.videoView.getSpeed();
            Intrinsics.checkNotNull(motionEvent);
            // The width is split into thirds by the press x: on a 1080-pixel screen x ≤ 360 shows
            // the overlay and sets 0.5x, and x ≥ 720 sets 3x. A press in the middle third only
            // saves the speed.
            if (motionEvent.getX() <= ScreenUtils.screenWidth() / 3) {
                PlayerBinding playerBinding2 = this.activity.binding;
                if (playerBinding2 != null) {
                    playerBinding2.controls.overlayText.setVisibility(View.VISIBLE);
                    PlayerBinding playerBinding3 = this.activity.binding;
                    if (playerBinding3 != null) {
                        playerBinding3.controls.overlayText.setText("慢进中...0.5X");
                        PlayerBinding playerBinding4 = this.activity.binding;
                        if (playerBinding4 != null) {
                            playerBinding4.videoView.setPlayerSpeed(0.5f);
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
            } else if (motionEvent.getX() >= (ScreenUtils.screenWidth() / 3) * 2) {
                PlayerBinding playerBinding5 = this.activity.binding;
                if (playerBinding5 != null) {
                    playerBinding5.controls.overlayText.setVisibility(View.VISIBLE);
                    PlayerBinding playerBinding6 = this.activity.binding;
                    if (playerBinding6 != null) {
                        playerBinding6.controls.overlayText.setText("快进中...3X");
                        PlayerBinding playerBinding7 = this.activity.binding;
                        if (playerBinding7 != null) {
                            playerBinding7.videoView.setPlayerSpeed(3.0f);
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
            }
            super.onLongPress(motionEvent);
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
    }

    @Override
    public boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent2, float f, float f2) {
        PlayerActivity playerActivity = this.activity;
        // In the fullscreen layout every scroll is consumed here, which skips mode selection, all
        // adjustments and the reset of isFullscreen.
        if (playerActivity.inFullscreenLayout) {
            return true;
        }
        Intrinsics.checkNotNull(motionEvent);
        // x and y come from the gesture's first event, so the mode choice and the brightness
        // offset depend on where the finger went down, not where it is now.
        float x = motionEvent.getX();
        float y = motionEvent.getY();
        Intrinsics.checkNotNull(motionEvent2);
        // rawY is the current event's position in screen coordinates; subtracted from the down
        // event's y it gives the vertical drag since the gesture began.
        int rawY = (int) motionEvent2.getRawY();
        // True only on the first scroll after onDown, because the end of this method clears it;
        // the mode chosen here then holds for the rest of the gesture.
        if (playerActivity.isFullscreen) {
            // f and f2 are GestureDetector's distanceX and distanceY, the previous minus the
            // current position. A start that is mostly horizontal, ties included, selects
            // rotateMode and removes pending uiHandler messages with what 1.
            if (Math.abs(f) >= Math.abs(f2)) {
                PlayerBinding playerBinding = this.activity.binding;
                if (playerBinding != null) {
                    playerBinding.controls.overlayText.setVisibility(View.VISIBLE);
                    PlayerActivity playerActivity2 = this.activity;
                    playerActivity2.tempState = playerActivity2.rotateMode;
                    playerActivity2.uiHandler.removeMessages(1);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
            } else if (x > ((ScreenUtils.screenWidth() * 3.0d) / 5.0d)) {
                PlayerBinding playerBinding2 = this.activity.binding;
                if (playerBinding2 != null) {
                    playerBinding2.controls.overlayText.setVisibility(View.VISIBLE);
                    PlayerActivity playerActivity3 = this.activity;
                    playerActivity3.tempState = playerActivity3.zoomMode;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
            } else if (x < ((ScreenUtils.screenWidth() * 2.0d) / 5.0d)) {
                PlayerBinding playerBinding3 = this.activity.binding;
                if (playerBinding3 != null) {
                    playerBinding3.controls.overlayText.setVisibility(View.VISIBLE);
                    PlayerActivity playerActivity4 = this.activity;
                    playerActivity4.tempState = playerActivity4.speedMode;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
            }
        }
        PlayerActivity playerActivity5 = this.activity;
        // The dispatch below runs on every scroll event and uses tempState, which may have been
        // set by an earlier event of the same gesture.
        int i2 = playerActivity5.tempState;
        if (i2 == playerActivity5.rotateMode) {
            // Only mostly horizontal steps move the value, and a step counts only once distanceX
            // reaches toPixels(seekStep) in either direction; each counted step moves scaleMode by
            // 3000.
            if (Math.abs(f) > Math.abs(f2)) {
                // A positive distanceX, the finger moving left, subtracts 3000 and clamps at 0:
                // from 10000 it goes to 7000, and from 2000 it goes to 0.
                if (f >= ScreenUtils.toPixels(this.activity.seekStep)) {
                    PlayerActivity playerActivity6 = this.activity;
                    int i3 = playerActivity6.scaleMode;
                    if (i3 > 3000) {
                        playerActivity6.scaleMode = i3 - 3000;
                    } else {
                        playerActivity6.scaleMode = 0;
                    }
                } else if (f <= (-ScreenUtils.toPixels(this.activity.seekStep))) {
                    PlayerActivity playerActivity7 = this.activity;
                    int i4 = playerActivity7.scaleMode;
                    PlayerBinding playerBinding4 = playerActivity7.binding;
                    if (playerBinding4 != null) {
                        // A negative distanceX adds 3000 while scaleMode is more than 3000 below
                        // the duration; otherwise it becomes duration − 1000. For example,
                        // duration 60000 with scaleMode 58000 gives 59000.
                        if (i4 < playerBinding4.videoView.getDuration() - 3000) {
                            PlayerActivity playerActivity8 = this.activity;
                            playerActivity8.scaleMode += 3000;
                        } else {
                            PlayerActivity playerActivity9 = this.activity;
                            PlayerBinding playerBinding5 = playerActivity9.binding;
                            if (playerBinding5 != null) {
                                playerActivity9.scaleMode = playerBinding5.videoView.getDuration() - 1000;
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                }
                PlayerActivity playerActivity10 = this.activity;
                int scaleMode = playerActivity10.scaleMode;
                // A second clamp after the step also catches a negative result from duration −
                // 1000 when the duration is under 1000.
                if (scaleMode < 0) {
                    playerActivity10.scaleMode = 0;
                }
                PlayerBinding playerBinding6 = playerActivity10.binding;
                if (playerBinding6 != null) {
                    // The progress bar and the overlay label both show scaleMode; the label pairs
                    // it with the video duration, both passed through formatDuration and joined by
                    // '/'.
                    playerBinding6.controls.progressBar.setProgress(playerActivity10.scaleMode);
                    PlayerBinding playerBinding7 = this.activity.binding;
                    if (playerBinding7 != null) {
                        playerBinding7.controls.overlayText.setText("进度：" + AppUtils.formatDuration(this.activity.scaleMode) + '/' + AppUtils.formatDuration(playerBinding7.videoView.getDuration()));
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
            }
        } else if (i2 == playerActivity5.zoomMode) {
            AudioManager audioManager = playerActivity5.audioManager;
            if (audioManager != null) {
                // The stream volume is read again on every event, so changes made outside this
                // listener are picked up before the step is applied.
                playerActivity5.currentVolume = audioManager.getStreamVolume(3);
                // Only mostly vertical steps change the volume, and a step counts once distanceY
                // reaches toPixels(swipeRate). Each step moves it by one within 0..maxVolume, and
                // an upward move, which gives a positive distanceY, raises it.
                if (Math.abs(f2) > Math.abs(f)) {
                    if (f2 >= ScreenUtils.toPixels(this.activity.swipeRate)) {
                        PlayerActivity playerActivity11 = this.activity;
                        int i5 = playerActivity11.currentVolume;
                        if (i5 < playerActivity11.maxVolume) {
                            playerActivity11.currentVolume = i5 + 1;
                        }
                    } else if (f2 <= (-ScreenUtils.toPixels(this.activity.swipeRate))) {
                        PlayerActivity playerActivity12 = this.activity;
                        int i6 = playerActivity12.currentVolume;
                        if (i6 > 0) {
                            playerActivity12.currentVolume = i6 - 1;
                        }
                    }
                    PlayerActivity playerActivity13 = this.activity;
                    // The percentage uses integer division, so volume 7 of 15 shows 46%.
                    int i7 = playerActivity13.currentVolume * 100;
                    int i8 = playerActivity13.maxVolume;
                    PlayerBinding playerBinding8 = playerActivity13.binding;
                    if (playerBinding8 != null) {
                        playerBinding8.controls.overlayText.setText("音量：" + (i7 / i8) + '%');
                        PlayerActivity playerActivity14 = this.activity;
                        AudioManager audioManager2 = playerActivity14.audioManager;
                        if (audioManager2 != null) {
                            // Flags 0 asks for no system volume panel, so the overlay label is the
                            // only feedback.
                            audioManager2.setStreamVolume(3, playerActivity14.currentVolume, 0);
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("audioManager");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("audioManager");
                throw null;
            }
        } else if (i2 == playerActivity5.speedMode) {
            // A negative brightness means there is no baseline yet. The window's value is read
            // once, 0.5 is used when that value is zero or below (a window with no override
            // reports a negative value), and the floor is 0.01.
            if (playerActivity5.brightness < 0.0f) {
                playerActivity5.brightness = playerActivity5.getWindow().getAttributes().screenBrightness;
                PlayerActivity playerActivity15 = this.activity;
                if (playerActivity15.brightness <= 0.0f) {
                    playerActivity15.brightness = 0.5f;
                }
                float f3 = playerActivity15.brightness;
                if (f3 < 0.01f) {
                    playerActivity15.brightness = 0.01f;
                }
            }
            WindowManager.LayoutParams attributes = this.activity.getWindow().getAttributes();
            float f4 = this.activity.brightness;
            // This listener never rewrites the baseline, so each event adds the total drag to the
            // same value: baseline 0.5, y 800, rawY 600 and height 2000 give 0.6, then a clamp to
            // 0.01..1.0. Dragging up raises the brightness.
            attributes.screenBrightness = f4 + ((y - rawY) / ScreenUtils.screenHeight());
            float f5 = attributes.screenBrightness;
            if (f5 > 1.0f) {
                attributes.screenBrightness = 1.0f;
            } else if (f5 < 0.01f) {
                attributes.screenBrightness = 0.01f;
            }
            this.activity.getWindow().setAttributes(attributes);
            PlayerBinding playerBinding9 = this.activity.binding;
            if (playerBinding9 != null) {
                // The label rounds up, so 0.6 shows 60% and 0.255 shows 26%.
                playerBinding9.controls.overlayText.setText("亮度：" + ((int) ((float) Math.ceil((double) (attributes.screenBrightness * ((float) 100))))) + '%');
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
        }
        // Clearing the flag after any mode's work ends mode selection for this gesture; only the
        // next onDown turns it on again.
        this.activity.isFullscreen = false;
        return super.onScroll(motionEvent, motionEvent2, f, f2);
    }
}
