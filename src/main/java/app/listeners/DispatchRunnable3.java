/*
 * Carries out queued actions for screens, a browser and a player. Six kinds save an image to a
 * fixed folder and start a media scan. Of the rest, one fills a JSON card, one downloads and
 * copies an image, two pass browser settings to the tab controller, two forward player events to a
 * listener, and one loads lyrics. A saving kind whose save succeeds hands off to a
 * ResubmitClickListener built from its target, view and path; if the save fails, it dismisses
 * UiHelper's shared loading dialog. Kind 3 changes views, so it needs the main thread. Kind 5
 * blocks on a download, so it needs a background thread.
 */
package app.listeners;

import com.bumptech.glide.Glide;
import aa.cc.lee.AvatarLoadListener;
import aa.cc.lee.GifWallpaperCallback;
import aa.cc.lee.ImageLoadCallback;
import aa.cc.lee.JsonActivity;
import aa.cc.lee.QRCodeActivity;
import aa.cc.lee.SearchImageActivity;
import aa.cc.lee.WallpaperLoadCallback;
import aa.cc.lee.WebPictureCallback;

import app.browser.ReaderFragment;
import app.browser2.SettingsDialogData;
import app.browser3.WebTabListener;
import kotlin.jvm.internal.Ref;
import app.dialog.BitmapLoader;
import app.dialog.UiHelper;
import com.google.android.exoplayer2.drm.DrmSessionEventListener;
import com.google.android.exoplayer2.source.MediaLoadData;
import com.google.android.exoplayer2.source.MediaSourceEventListener;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.FutureTarget;
import androidx.transition.Fade;
import androidx.transition.TransitionManager;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.AbstractCollection;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.Scanner;
import java.util.concurrent.ExecutionException;

import me.wcy.lrcview.LrcView;

/**
 * Runs one of fourteen deferred actions on the target and two arguments given to the constructor.
 * Each constructor fixes kind, and run() casts target, first and second back to that constructor's
 * types, so kind must always match the types stored.
 */
public final class DispatchRunnable3 implements Runnable {

    /**
     * Set once by the constructor. The values used are 0 to 10, 14, 15 and 19. run() has no case
     * 19, so that kind, like any unlisted value, is handled by the default branch.
     */
    public final int kind;
    /**
     * Receiver of the action; it is stored as Object and restored by the cast at the top of each
     * branch.
     */
    public final Object target;
    public final Object first;
    public final Object second;

    public DispatchRunnable3(WatermarkResultCallback target, View first, Bitmap second) {
        kind = 1;
        this.target = target;
        this.first = first;
        this.second = second;
    }
    public DispatchRunnable3(DrmSessionEventListener.EventDispatcher target, DrmSessionEventListener first, Exception second) {
        kind = 14;
        this.target = target;
        this.first = first;
        this.second = second;
    }
    public DispatchRunnable3(JsonActivity target, ProgressDialog first, String[] second) {
        kind = 3;
        this.target = target;
        this.first = first;
        this.second = second;
    }
    public DispatchRunnable3(QRCodeActivity target, View first, ImageView second) {
        kind = 4;
        this.target = target;
        this.first = first;
        this.second = second;
    }
    public DispatchRunnable3(SearchImageActivity target, ImageView first, String second) {
        kind = 5;
        this.target = target;
        this.first = first;
        this.second = second;
    }
    public DispatchRunnable3(ImageLoadCallback target, View first, Bitmap second) {
        kind = 6;
        this.target = target;
        this.first = first;
        this.second = second;
    }
    public DispatchRunnable3(AvatarLoadListener target, View first, Bitmap second) {
        kind = 0;
        this.target = target;
        this.first = first;
        this.second = second;
    }
    public DispatchRunnable3(WallpaperLoadCallback target, View first, Bitmap second) {
        kind = 7;
        this.target = target;
        this.first = first;
        this.second = second;
    }
    public DispatchRunnable3(WebPictureCallback target, View first, Bitmap second) {
        kind = 8;
        this.target = target;
        this.first = first;
        this.second = second;
    }
    public DispatchRunnable3(GifWallpaperCallback target, View first, Bitmap second) {
        kind = 2;
        this.target = target;
        this.first = first;
        this.second = second;
    }
    public DispatchRunnable3(MediaSourceEventListener.EventDispatcher target, MediaSourceEventListener first, MediaLoadData second) {
        kind = 15;
        this.target = target;
        this.first = first;
        this.second = second;
    }
    /**
     * Kind 19 is the only kind built with an LrcView, and it is served by run()'s default branch.
     */
    public DispatchRunnable3(LrcView target, String first, String second) {
        kind = 19;
        this.target = target;
        this.first = first;
        this.second = second;
    }
    public DispatchRunnable3(SettingsDialogData target, String first, String second) {
        kind = 9;
        this.target = target;
        this.first = first;
        this.second = second;
    }
    /**
     * Shares its target type with kind 9, so the third argument's static type alone picks the
     * kind: a String gives 9, a Ref.ObjectRef gives 10. For the same reason, a literal null there
     * is a compile-time ambiguity.
     */
    public DispatchRunnable3(SettingsDialogData target, String first, Ref.ObjectRef second) {
        kind = 10;
        this.target = target;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        // Every branch except 3 and 5 lets an exception from its casts or calls escape run().
        switch (kind) {
            case 0: {
                final AvatarLoadListener target = (AvatarLoadListener) this.target;
                final View first = (View) this.first;
                final Bitmap second = (Bitmap) this.second;
                // saveBitmap returns the written file's path, or null on failure. The name carries
                // the time of day, e.g. 09:30:05 gives Image-09-30-05.png.
                String filepath = UiHelper.saveBitmap(second, "/A乐可/头像大全/", "Image-" + new SimpleDateFormat("HH-mm-ss").format(new Date()) + ".png");
                if (filepath != null) {
                    // scanFile adds the file to the media store, and ResubmitClickListener serves
                    // as its scan-completed listener. The view's context must be an Activity, or
                    // the cast throws out of run().
                    MediaScannerConnection.scanFile((Activity) first.getContext(), new String[]{filepath}, null, new ResubmitClickListener(target,first,filepath));
                }
                else {
                    // No scan is started; the shared static UiHelper.loadingDialog is closed
                    // instead, so it must not be null at this point.
                    UiHelper.loadingDialog.dismiss();
                }
            }
            break;
            // Same flow as kind 0, differing only in the destination folder.
            case 1: {
                final WatermarkResultCallback target = (WatermarkResultCallback) this.target;
                final View first = (View) this.first;
                final Bitmap second = (Bitmap) this.second;
                String filepath = UiHelper.saveBitmap(second, "/A乐可/短视频去水印/封面/", "Image-" + new SimpleDateFormat("HH-mm-ss").format(new Date()) + ".png");
                if (filepath != null) {
                    MediaScannerConnection.scanFile((Activity) first.getContext(), new String[]{filepath}, null, new ResubmitClickListener(target,first,filepath));
                }
                else {
                    UiHelper.loadingDialog.dismiss();
                }
            }
            break;
            // Same flow as kind 0, differing only in the destination folder.
            case 2: {
                final GifWallpaperCallback target = (GifWallpaperCallback) this.target;
                final View first = (View) this.first;
                final Bitmap second = (Bitmap) this.second;
                String filepath = UiHelper.saveBitmap(second, "/A乐可/快手图集下载/", "Image-" + new SimpleDateFormat("HH-mm-ss").format(new Date()) + ".png");
                if (filepath != null) {
                    MediaScannerConnection.scanFile((Activity) first.getContext(), new String[]{filepath}, null, new ResubmitClickListener(target,first,filepath));
                }
                else {
                    UiHelper.loadingDialog.dismiss();
                }
            }
            break;
            case 3: {
                final JsonActivity target = (JsonActivity) this.target;
                final ProgressDialog first = (ProgressDialog) this.first;
                final String[] second = (String[]) this.second;
                // The progress dialog is dismissed before parsing, so it closes even when the text
                // cannot be read.
                first.dismiss();
                StringBuilder stringBuilder = new StringBuilder();
                try {
                    // \Z matches the end of input, ignoring a final line terminator, so the whole
                    // string is one token and the loop usually runs once. An empty string yields
                    // no token and an empty card. An empty array makes second[0] throw into the
                    // catch below.
                    Scanner sc = new Scanner(second[0]).useDelimiter("\\Z");
                    while (sc.hasNext()) {
                        stringBuilder.append(sc.next());
                    }
                    // Fades the card in within target.root; these view calls require the main
                    // thread.
                    TransitionManager.beginDelayedTransition(target.root, new Fade());
                    target.card.setVisibility(View.VISIBLE);
                    target.textView.setText(stringBuilder);
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }
            break;
            case 4: {
                final QRCodeActivity target = (QRCodeActivity) this.target;
                final View first = (View) this.first;
                final ImageView second = (ImageView) this.second;
                // The ImageView must currently hold a BitmapDrawable; any other drawable makes the
                // cast throw, and no drawable makes getBitmap() throw, in both cases out of run().
                String filepath = UiHelper.saveBitmap(((BitmapDrawable) second.getDrawable()).getBitmap(), "/A乐可/二维码生成/", "Image-" + new SimpleDateFormat("HH-mm-ss").format(new Date()) + ".png");
                if (filepath != null) {
                    MediaScannerConnection.scanFile((Activity) first.getContext(), new String[]{filepath}, null, new ResubmitClickListener(target,first,filepath));
                }
                else {
                    UiHelper.loadingDialog.dismiss();
                }
            }
            break;
            case 5: {
                final SearchImageActivity target = (SearchImageActivity) this.target;
                final ImageView first = (ImageView) this.first;
                final String second = (String) this.second;
                // Creates the folder under BitmapLoader's root if it is missing.
                if (!BitmapLoader.exists(BitmapLoader.getRootPath().concat("/A乐可/以图搜图/"))) {
                    BitmapLoader.makeDirs(BitmapLoader.getRootPath().concat("/A乐可/以图搜图/"));
                }
                // The extension follows what the ImageView shows right now: .gif for a
                // GifDrawable, .png otherwise. The name is the current millisecond count, e.g.
                // 1234567890123.png.
                if (first.getDrawable() instanceof GifDrawable) {
                    target.savePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/A乐可/以图搜图/" + System.currentTimeMillis() + ".gif";
                }
                else {
                    target.savePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/A乐可/以图搜图/" + System.currentTimeMillis() + ".png";
                }
                // Integer.MIN_VALUE for both sizes is Glide's Target.SIZE_ORIGINAL, so nothing is
                // resized. downloadOnly yields the cached File rather than a decoded image.
                FutureTarget<File> future = Glide.with(target).downloadOnly().load(second).submit(Integer.MIN_VALUE, Integer.MIN_VALUE);
                String url = null;
                try {
                    // get() blocks until the download ends, which is why this branch must not run
                    // on the main thread. On interruption or failure, url stays null.
                    url = future.get().getAbsolutePath();
                }
                catch (InterruptedException | ExecutionException e) {
                    e.printStackTrace();
                }
                String dpath = target.savePath;
                try {
                    int bytesum = 0;
                    int byteread = 0;
                    // If url is null, new File(url) throws, and the catch skips both the copy and
                    // the SearchImageRunnable post.
                    File oldfile = new File(url);
                    if (oldfile.exists()) {
                        InputStream inStream = new FileInputStream(url); //读入原文件
                        FileOutputStream fs = new FileOutputStream(dpath);
                        // Copies in 1444-byte chunks and prints the running total, e.g. a
                        // 3000-byte file prints 1444, 2888 and then 3000.
                        byte[] buffer = new byte[1444];
                        while ((byteread = inStream.read(buffer)) != -1) {
                            bytesum += byteread; //字节数 文件大小
                            System.out.println(bytesum);
                            fs.write(buffer, 0, byteread);
                        }
                        inStream.close();
                        fs.close();
                    }
                    // A Handler on the main looper moves SearchImageRunnable onto the UI thread,
                    // since this branch runs in the background.
                    Handler mainHandler = new Handler(Looper.getMainLooper());
                    mainHandler.post(new SearchImageRunnable(target));
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
                // The Thread is never started: runOnUiThread only calls its run(), which runs
                // DispatchRunnable on the UI thread. This happens whether or not the copy
                // succeeded.
                target.runOnUiThread(new Thread(new DispatchRunnable(target)));
            }
            break;
            case 6: {
                final ImageLoadCallback target = (ImageLoadCallback) this.target;
                final View first = (View) this.first;
                final Bitmap second = (Bitmap) this.second;
                String filepath = UiHelper.saveBitmap(second, "/A乐可/王者荣耀图集/", "Image-" + new SimpleDateFormat("HH-mm-ss").format(new Date()) + ".png");
                if (filepath != null) {
                    MediaScannerConnection.scanFile((Activity) first.getContext(), new String[]{filepath}, null, new ResubmitClickListener(target,first,filepath));
                }
                else {
                    UiHelper.loadingDialog.dismiss();
                }
            }
            break;
            case 7: {
                final WallpaperLoadCallback target = (WallpaperLoadCallback) this.target;
                final View first = (View) this.first;
                final Bitmap second = (Bitmap) this.second;
                // Same flow as kind 0, differing only in the destination folder.
                String filepath = UiHelper.saveBitmap(second, "/A乐可/壁纸大全/", "Image-" + new SimpleDateFormat("HH-mm-ss").format(new Date()) + ".png");
                if (filepath != null) {
                    MediaScannerConnection.scanFile((Activity) first.getContext(), new String[]{filepath}, null, new ResubmitClickListener(target,first,filepath));
                }
                else {
                    UiHelper.loadingDialog.dismiss();
                }
            }
            break;
            case 8: {
                final WebPictureCallback target = (WebPictureCallback) this.target;
                final View first = (View) this.first;
                final Bitmap second = (Bitmap) this.second;
                String filepath = UiHelper.saveBitmap(second, "/A乐可/网页图片提取/", "Image-" + new SimpleDateFormat("HH-mm-ss").format(new Date()) + ".png");
                if (filepath != null) {
                    MediaScannerConnection.scanFile((Activity) first.getContext(), new String[]{filepath}, null, new ResubmitClickListener(target,first,filepath));
                }
                else {
                    UiHelper.loadingDialog.dismiss();
                }
            }
            break;
            case 9: {
                final SettingsDialogData target = (SettingsDialogData) this.target;
                final String first = (String) this.first;
                final String second = (String) this.second;
                // The host may have no browser controller; in that case the secure-state update is
                // dropped.
                WebTabListener browserController = target.host.getBrowserController();
                if (browserController != null) {
                    browserController.onSecureState(true, first, second);
                }
            }
            break;
            case 10: {
                final SettingsDialogData target = (SettingsDialogData) this.target;
                final String first = (String) this.first;
                final Ref.ObjectRef second = (Ref.ObjectRef) this.second;
                WebTabListener browserController = target.host.getBrowserController();
                if (browserController != null) {
                    // second.element is read when this runs, not when the runnable was built, so
                    // the reader gets whatever the shared ObjectRef holds then. It must be a
                    // String or null, or the cast throws.
                    browserController.onAttachFragment(ReaderFragment.newInstance(first, (String) second.element));
                }
            }
            break;
            case 14: {
                final DrmSessionEventListener.EventDispatcher target = (DrmSessionEventListener.EventDispatcher) this.target;
                final DrmSessionEventListener first = (DrmSessionEventListener) this.first;
                final Exception second = (Exception) this.second;
                // Forwards the error together with the dispatcher's window index and media period
                // id, so the listener knows which period it belongs to.
                first.onDrmSessionManagerError(target.windowIndex, target.mediaPeriodId, second);
            }
            break;
            case 15: {
                final MediaSourceEventListener.EventDispatcher target = (MediaSourceEventListener.EventDispatcher) this.target;
                final MediaSourceEventListener first = (MediaSourceEventListener) this.first;
                final MediaLoadData second = (MediaLoadData) this.second;
                // Forwards the new format data with the dispatcher's window index and media period
                // id, in the same way as kind 14.
                first.onDownstreamFormatChanged(target.windowIndex, target.mediaPeriodId, second);
            }
            break;
            default: {
                final LrcView target = (LrcView) this.target;
                final String first = (String) this.first;
                final String second = (String) this.second;
                // Hands both strings to LrcView.loadLrc; this branch serves kind 19 and any other
                // unmatched kind.
                target.loadLrc(first, second);
            }
            break;
        }
    }

}
