/*
 * Saves one emoticon image into a fixed folder under the root path, then posts a follow-up task to
 * the UI thread. It creates the folder if it is missing. It picks a .gif or .png file name from
 * what the ImageView currently shows and stores that path in the activity's savePath. It then
 * fetches the image by the item's "path" value and saves it there. Only kind 0 is handled, and the
 * fetch and save run on the calling thread.
 */
package app.listeners;

import aa.cc.lee.EmoticonActivity;

import android.os.Environment;
import android.widget.ImageView;

import app.dialog.BitmapLoader;
import com.bumptech.glide.load.resource.gif.GifDrawable;

/**
 * The job chosen by kind: 0 saves an emoticon image.
 */
public final class SaveImageTask implements Runnable {
    public final int kind;
    public final Object target;
    public final Object view;
    public final int index;

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                EmoticonActivity.EmoticonItemHolder holder = (EmoticonActivity.EmoticonItemHolder) target;
                ImageView imageView = (ImageView) this.view;
                int position = this.index;
                if (!BitmapLoader.exists(BitmapLoader.getRootPath() + "/A乐可" + "/表情包搜索/")) {
                    BitmapLoader.makeDirs(BitmapLoader.getRootPath() + "/A乐可" + "/表情包搜索/");
                }

                // The extension follows what is on screen: an animated GIF drawable gives .gif,
                // and anything else gives .png, including a still image or no drawable at all.
                if (imageView.getDrawable() instanceof GifDrawable) {
                    holder.activity.savePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/A乐可" + "/表情包搜索/" + System.currentTimeMillis() + ".gif";
                } else {
                    holder.activity.savePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/A乐可" + "/表情包搜索/" + System.currentTimeMillis() + ".png";
                }

                String strd = EmoticonActivity.fetchImage(holder.activity, "https://image.dbbqb.com/" + holder.items.get(position).get("path"));
                holder.activity.saveImage(strd, holder.activity.savePath);
                // Posted only after saveImage returns, so the UI step comes after the save call.
                holder.activity.runOnUiThread(new Thread(new DispatchRunnable(holder)));
                break;
            }
        }
    }

    public SaveImageTask(EmoticonActivity.EmoticonItemHolder holder, ImageView imageView, int position) {
        this.kind = 0;
        this.target = holder;
        this.view = imageView;
        this.index = position;
    }
}
