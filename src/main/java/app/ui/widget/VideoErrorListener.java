/*
 * Handles MediaPlayer errors for a FixVideoView. It sets the view's playerState to -1, maps the
 * extra code to a Chinese toast message, and returns true so the player treats the error as
 * handled.
 */
package app.ui.widget;

import aa.youhou.widget.FixVideoView;
import app.util3.UiUtils;

import android.content.Context;
import android.media.MediaPlayer;

public final class VideoErrorListener implements MediaPlayer.OnErrorListener {
    public final FixVideoView video;
    public final Context context;

    public VideoErrorListener(FixVideoView fixVideoView, Context context) {
        this.video = fixVideoView;
        this.context = context;
    }

    @Override
    public final boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        FixVideoView fixVideoView = this.video;
        Context context = this.context;
        fixVideoView.playerState = -1;
        // The codes match MediaPlayer's MEDIA_ERROR_* values, for example -1004 is MEDIA_ERROR_IO
        // and -110 is MEDIA_ERROR_TIMED_OUT. Any other extra yields null, and no toast is shown.
        String error_detail = extra != -1010 ? extra != -1007 ? extra != -1004 ? extra != -110 ? extra != 1 ? extra != 100 ? extra != 200 ? null: "播放失败" : "媒体服务出错" : "未指定的媒体播放器错误" : "视频加载超时" : "读取视频文件失败" : "视频已损坏" : "不支持该格式";
        if (!(error_detail == null || error_detail.length() == 0)) {
            UiUtils.showToastText(context, error_detail);
        }
        return true;
    }
}
