/*
 * Saves a generated bitmap as a PNG in two stages chosen by mode. Mode 0 starts a new thread
 * running a mode-1 copy of this runnable, then sets the owner's activity flags for image generated
 * and save started. Any other mode writes the file, then either asks the media scanner to index it
 * or dismisses the shared loading dialog.
 */
package app.listeners;

import aa.cc.lee.PictureHideActivity;

import android.graphics.Bitmap;
import android.media.MediaScannerConnection;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Objects;

import app.dialog.UiHelper;

public final class BitmapSaveRunnable implements Runnable {

    /**
     * Selects the branch in run(): 0 starts the background save, and any other value performs it.
     */
    public final int mode;
    public final PictureHideController owner;
    public final Bitmap bitmap;

    public BitmapSaveRunnable(PictureHideController owner, Bitmap bitmap, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.bitmap = bitmap;
    }


    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                PictureHideController owner = this.owner;
                Bitmap bitmap = this.bitmap;
                Objects.requireNonNull(owner);
                new Thread(new BitmapSaveRunnable(owner, bitmap, 1)).start();
                PictureHideActivity activity = owner.activity;
                activity.imageGenerated = true;
                activity.saveStarted = true;
                break;

            default:
                PictureHideController owner2 = this.owner;
                Bitmap bitmap2 = this.bitmap;
                Objects.requireNonNull(owner2);
                // The file name comes from the current time, so a save at 14:05:09 gives
                // Image-14-05-09.png and two saves in the same second produce the same name.
                String name = "Image-" + new SimpleDateFormat("HH-mm-ss").format(new Date()) + ".png";
                String path = UiHelper.saveBitmap(bitmap2, "/A乐可/隐藏图制作/", name);
                // With a non-null path the saved file is handed to the media scanner; on a null
                // path no scan is requested and the shared loading dialog is closed here instead.
                if (path != null) {
                    //刷新媒体库
                    MediaScannerConnection.scanFile(owner2.activity, new String[]{path}, null, new MediaScanCallback(owner2, path));
                } else {
                    UiHelper.loadingDialog.dismiss();
                }
                break;
        }
    }
}
