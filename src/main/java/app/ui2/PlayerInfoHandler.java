/*
 * Handles player info callbacks given as a player, a code and an extra value. Codes 3, 701 and 702
 * change the player screen, and a fixed set of other codes is shown to the user as a toast
 * message. All effects go through the PlayerActivity given to the constructor: its binding, its
 * isAutoRotate flag and the toast helper.
 */
package app.ui2;

import aa.youhou.ui.activities.PlayerActivity;
import android.media.MediaPlayer;
import android.view.View;
import app.ui.binding.PlayerBinding;
import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import app.util3.UiUtils;

/**
 * A Kotlin Lambda of arity 3, so it can be passed wherever a three-argument Kotlin function
 * returning Unit is expected.
 */
public final class PlayerInfoHandler extends Lambda<Unit> implements Function3<MediaPlayer, Integer, Integer, Unit> {

    public final PlayerActivity activity;

    public PlayerInfoHandler(PlayerActivity activity) {
        super(3);
        this.activity = activity;
    }

    @Override
    public Unit invoke(MediaPlayer obj, Integer obj2, Integer obj3) {
        MediaPlayer p0 = (MediaPlayer) obj;
        int type = ((Number) obj2).intValue();
        int extra = ((Number) obj3).intValue();
        // Code 3 sets isAutoRotate, hides the cover view and shows the pause icon; 701 shows the
        // loading indicator and 702 hides it; any other code skips this block.
        if (type != 3) {
            if (type != 701) {
                if (type == 702) {
                    PlayerBinding playerBinding = this.activity.binding;
                    if (playerBinding != null) {
                        playerBinding.loadingIndicator.setVisibility(View.GONE);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                }
            } else {
                PlayerBinding playerBinding2 = this.activity.binding;
                if (playerBinding2 != null) {
                    playerBinding2.loadingIndicator.setVisibility(View.VISIBLE);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
            }
        } else {
            PlayerActivity playerActivity = this.activity;
            playerActivity.isAutoRotate = true;
            PlayerBinding playerBinding3 = playerActivity.binding;
            if (playerBinding3 != null) {
                playerBinding3.coverView.setVisibility(View.GONE);
                PlayerBinding playerBinding4 = this.activity.binding;
                if (playerBinding4 != null) {
                    playerBinding4.controls.playPauseButton.setImageResource(aa.leke.zz.R.drawable.ic_pause_black_24dp);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
        }
        // Info codes that are reported to the user as a toast
        String errorTip;
        // Runs for every code after the block above. Codes 3, 701 and 702 have no case here, so
        // they never produce a toast; code 901, for example, shows a subtitles-unsupported
        // message.
        switch (type) {
            case 1:
                errorTip = "未知错误";
                break;
            case 700:
                errorTip = "视频解码复杂，可能只有音频可以正常播放";
                break;
            case 800:
                errorTip = "错误的交错";
                break;
            case 801:
                errorTip = "直播流将无法切换进度";
                break;
            case 802:
                errorTip = "一组新的元数据可用";
                break;
            case 804:
                errorTip = "未播放音频，但视频的播放不会中断";
                break;
            case 805:
                errorTip = "视频未播放，但音频的播放不会中断";
                break;
            case 901:
                errorTip = "不支持字幕播放";
                break;
            case 902:
                errorTip = "读取字幕超时";
                break;
            default:
                errorTip = null;
                break;
        }
        // A null or empty tip means the code has no message, so no toast is shown.
        if (!(errorTip == null || errorTip.length() == 0)) {
            UiUtils.showToastText(this.activity, errorTip);
        }
        return Unit.INSTANCE;
    }
}
