/*
 * Handles clicks on the video wallpaper screen by a fixed type. Type 0 goes back, 1 launches the
 * activity's video-picking intent with request code 101, and any other type applies the chosen
 * video as a live wallpaper. Applying stores the path in preferences. It then opens the system
 * live-wallpaper chooser for one of two wallpaper service classes and records which one was used.
 */
package app.listeners;

import com.tapadoo.alerter.Alerter;
import aa.cc.lee.VideoWallpaperActivity;
import aa.leke.zz.R;

import android.content.ComponentName;
import android.content.Intent;
import android.view.View;

import app.dialog.PrimaryVideoWallpaperService;
import app.dialog.SecondaryVideoWallpaperService;

public final class VideoWallpaperClickListener implements View.OnClickListener {
    public final int type;
    public final VideoWallpaperActivity activity;

    public VideoWallpaperClickListener(VideoWallpaperActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int i = type;
        if (i == 0) {
            activity.onBackPressed();
        } else if (i == 1) {
            activity.startActivityForResult(activity.videoPickIntent, 101);
        } else {
            // videoPath must be non-null; an empty path shows an error banner instead.
            if (activity.videoPath.length() != 0) {
                try {
                    // The path is saved before the chooser opens, so it stays stored even if
                    // starting the chooser throws and the catch below swallows the error.
                    activity.preferences.edit().putString("path", activity.videoPath).apply();
                    // Use the other wallpaper service than the one chosen last time
                    if (activity.preferences.getString("service", "Service1").equals("Service2")) {
                        Intent intent = new Intent("android.service.wallpaper.CHANGE_LIVE_WALLPAPER");
                        intent.putExtra("android.service.wallpaper.extra.LIVE_WALLPAPER_COMPONENT", new ComponentName(activity, PrimaryVideoWallpaperService.class));
                        activity.startActivity(intent);
                        activity.preferences.edit().putString("service", "Service1").apply();
                        return;
                    }
                    // With no stored value the default Service1 leads here. The first apply
                    // therefore opens SecondaryVideoWallpaperService and records Service2, and the
                    // next apply opens the primary one.
                    Intent intent2 = new Intent("android.service.wallpaper.CHANGE_LIVE_WALLPAPER");
                    intent2.putExtra("android.service.wallpaper.extra.LIVE_WALLPAPER_COMPONENT", new ComponentName(activity, SecondaryVideoWallpaperService.class));
                    activity.startActivity(intent2);
                    activity.preferences.edit().putString("service", "Service2").apply();
                } catch (Exception ignored) {
                }
            } else {
                Alerter dialog = Alerter.create(activity);
                dialog.setTitle(R.string.温馨提示);
                dialog.setText(R.string.请先选择视频后再操作);
                dialog.setBackgroundColorInt(activity.getResources().getColor(R.color.error));
                dialog.show();
            }
        }
    }
}
