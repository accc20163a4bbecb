/*
 * Finishes a save after the media scanner has indexed a file. It rebroadcasts a scan request for
 * the resulting URI, hides the shared loading dialog and shows a success banner naming the saved
 * path. Both mode branches perform the same steps. WallpaperSaver passes 1 for the home-screen
 * wallpaper and 0 for the lock-screen one.
 */
package app.toolmenu;

import aa.leke.zz.R;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;

import app.dialog.UiHelper;
import com.tapadoo.alerter.Alerter;

public final class ScanCompletedListener implements MediaScannerConnection.OnScanCompletedListener {
    public final int mode;
    /**
     * Must be an Activity, since the handler casts it to send the broadcast and build the banner.
     */
    public final Context context;
    /**
     * The path that was saved, used only in the banner text.
     */
    public final String path;

    @Override
    public void onScanCompleted(String scannedPath, Uri uri) {
        Context ctx;
        Activity activity;
        Alerter dialog;
        switch (this.mode) {
            case 0: {
                ctx = this.context;
                String path = this.path;
                Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                intent.setData(uri);
                activity = (Activity) ctx;
                activity.sendBroadcast(intent);
                UiHelper.loadingDialog.dismiss();
                dialog = Alerter.create(activity);
                dialog.setTitle(R.string.保存成功);
                // 字符串资源 + 保存路径
                dialog.setText(ctx.getString(R.string.已保存到) + path);
                dialog.setBackgroundColorInt(ctx.getResources().getColor(R.color.success));
                dialog.show();
                break;
            }
            default: {
                ctx = this.context;
                String path = this.path;
                Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                intent.setData(uri);
                activity = (Activity) ctx;
                activity.sendBroadcast(intent);
                UiHelper.loadingDialog.dismiss();
                dialog = Alerter.create(activity);
                dialog.setTitle(R.string.保存成功);
                // 字符串资源 + 保存路径
                dialog.setText(ctx.getString(R.string.已保存到) + path);
                dialog.setBackgroundColorInt(ctx.getResources().getColor(R.color.success));
                dialog.show();
            }
        }
    }

    public ScanCompletedListener(Context context, String str, int i) {
        this.mode = i;
        this.context = context;
        this.path = str;
    }
}
