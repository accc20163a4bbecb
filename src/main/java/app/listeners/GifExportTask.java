/*
 * A background job in two steps. runInBackground reads the whole GIF from gifUri into memory,
 * decodes it with Glide's decoder using Glide's pools, and saves each frame through
 * UiHelper.saveBitmap, collecting the returned paths. onFinished then closes the loading dialog
 * and, if any frame was saved, asks the media scanner to index the files and shows the folder.
 * savedPaths is the only state passed from the first step to the second.
 */
package app.listeners;

import aa.cc.lee.GifActivity;
import aa.leke.zz.R;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;

import app.dialog.BackgroundTask;
import app.dialog.BitmapLoader;
import app.dialog.UiHelper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.gifdecoder.StandardGifDecoder;
import com.bumptech.glide.load.resource.gif.GifBitmapProvider;
import com.tapadoo.alerter.Alerter;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Splits the picked GIF into its frames and saves each as a PNG (Image-1.png, Image-2.png, ...)
 * in /A乐可/GIF图片分解/&lt;time&gt;/, then reports the folder.
 */
public final class GifExportTask extends BackgroundTask {

    public final GifActivity gifActivity;
    public final Context context;
    public final String folderName;
    /**
     * Holds only paths that saveBitmap returned; a frame it could not save leaves no entry.
     */
    public final ArrayList<String> savedPaths = new ArrayList<>();

    public GifExportTask(GifActivity activity, Context context, String folderName) {
        super(activity);
        this.gifActivity = activity;
        this.context = context;
        this.folderName = folderName;
    }

    /**
     * Relative to the storage root; onFinished puts BitmapLoader.getRootPath in front of it for
     * the banner.
     */
    public String folder() {
        return "/A乐可/GIF图片分解/" + folderName + "/";
    }

    @Override
    public void runInBackground() {
        try (InputStream in = context.getContentResolver().openInputStream(gifActivity.gifUri)) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, n);
            }
            Glide glide = Glide.get(context);
            StandardGifDecoder decoder = new StandardGifDecoder(new GifBitmapProvider(glide.getBitmapPool(), glide.getArrayPool()));
            decoder.read(bytes.toByteArray());
            // advance moves to the next frame, beginning with the first, and it runs before each
            // getNextFrame.
            for (int i = 0; i < decoder.getFrameCount(); i++) {
                decoder.advance();
                Bitmap frame = decoder.getNextFrame();
                // Numbering starts at 1, so the first frame (i = 0) is saved as Image-1.png.
                String path = UiHelper.saveBitmap(frame, folder(), "Image-" + (i + 1) + ".png");
                if (path != null) {
                    savedPaths.add(path);
                }
            }
        } catch (Exception e) {
            // If an error happens partway, the frames already saved stay in savedPaths and are
            // still reported.
            e.printStackTrace();
        }
    }

    @Override
    public void onFinished() {
        UiHelper.loadingDialog.dismiss();
        // A file that could not be read or decoded saves nothing and reports nothing.
        if (savedPaths.isEmpty()) {
            return;
        }
        // No completion callback is passed, so the banner shows straight away.
        MediaScannerConnection.scanFile(gifActivity, savedPaths.toArray(new String[0]), null, null);
        Alerter dialog = Alerter.create(gifActivity);
        dialog.setTitle(R.string.保存成功);
        dialog.setText(gifActivity.getString(R.string.已保存到) + BitmapLoader.getRootPath() + folder());
        dialog.setBackgroundColorInt(gifActivity.getResources().getColor(R.color.success));
        dialog.show();
    }
}
