/*
 * Background task that saves the current wallpaper as a PNG and hands the file to the media
 * scanner. Mode 0 saves the home-screen wallpaper and any other mode saves the lock-screen one,
 * each into its own folder. Each path that returns normally either dismisses
 * UiHelper.loadingDialog itself or passes that step to ScanCompletedListener.
 */
package app.toolmenu;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaScannerConnection;
import android.os.Build;
import android.os.ParcelFileDescriptor;

import java.text.SimpleDateFormat;
import java.util.Date;

import app.dialog.UiHelper;
import androidx.core.content.PermissionChecker;

public final class WallpaperSaver implements Runnable {
    public final int mode;
    public final Context context;

    @Override
    public void run() {
        Bitmap bitmap;
        switch (this.mode) {
            case 0:
                Context ctx = this.context;
                WallpaperManager wallpaperManager = WallpaperManager.getInstance(ctx);
                // 0 is PackageManager.PERMISSION_GRANTED; without the permission, a null bitmap
                // goes to saveBitmap.
                if (PermissionChecker.checkSelfPermission(ctx, "android.permission.READ_EXTERNAL_STORAGE") != 0) {
                    bitmap = null;
                } else {
                    // Assumes the wallpaper drawable is a BitmapDrawable; any other drawable type
                    // would throw ClassCastException.
                    bitmap = ((BitmapDrawable) wallpaperManager.getDrawable()).getBitmap();
                }
                // The file name comes from the current time: for example, 14:03:09 gives
                // Image-14-03-09.png, so two saves in the same second get the same name.
                String saved = UiHelper.saveBitmap(bitmap, "/A乐可/桌面壁纸/", "Image-" + new SimpleDateFormat("HH-mm-ss").format(new Date()) + ".png");
                if (saved != null) {
                    MediaScannerConnection.scanFile((Activity) ctx, new String[]{saved}, null, new ScanCompletedListener(ctx, saved, 1));
                } else {
                    UiHelper.loadingDialog.dismiss();
                }
                return;
            default:
                Context ctx2 = this.context;
                WallpaperManager wallpaperManager2 = WallpaperManager.getInstance(ctx2);
                if (PermissionChecker.checkSelfPermission(ctx2, "android.permission.READ_EXTERNAL_STORAGE") != 0) {
                    UiHelper.loadingDialog.dismiss();
                    return;
                }
                ParcelFileDescriptor pfd = null;
                // getWallpaperFile exists from API 24; on older versions pfd stays null and the
                // task ends below.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // 2: 锁屏壁纸
                    pfd = wallpaperManager2.getWallpaperFile(2);
                }
                // 没有单独的锁屏壁纸文件
                if (pfd == null) {
                    UiHelper.loadingDialog.dismiss();
                    return;
                }
                Bitmap bmp = BitmapFactory.decodeFileDescriptor(pfd.getFileDescriptor());
                try {
                    // The bitmap is decoded before closing, so closing here only releases the
                    // descriptor; a close failure is ignored.
                    pfd.close();
                } catch (Exception unused) {
                }
                String path = UiHelper.saveBitmap(bmp, "/A乐可/锁屏壁纸/", "Image-" + new SimpleDateFormat("HH-mm-ss").format(new Date()) + ".png");
                if (path != null) {
                    MediaScannerConnection.scanFile((Activity) ctx2, new String[]{path}, null, new ScanCompletedListener(ctx2, path, 0));
                } else {
                    UiHelper.loadingDialog.dismiss();
                }
        }
    }

    public WallpaperSaver(Context context, int i) {
        this.mode = i;
        this.context = context;
    }
}
