/*
 * Downloads one emoticon image to a file at the external storage root, then offers it to another
 * app through a send chooser. It reads the item's "path" value from the holder's list at index and
 * stores the target file in the activity's sharePath. It then fetches and saves the image and
 * builds a SEND intent aimed at one fixed component. Last, it posts a task to the UI thread. The
 * fetch and save run on whatever thread calls run; only that last step moves to the UI thread.
 * Only kind 0 is handled.
 */
package app.listeners;

import aa.cc.lee.EmoticonActivity;
import app.util3.ScreenUtils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import java.io.File;

/**
 * Runs the job chosen by kind: 0 shares an emoticon image.
 */
public final class EmoticonShareRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final int index;

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                aa.cc.lee.EmoticonActivity.EmoticonItemHolder holder = (EmoticonActivity.EmoticonItemHolder) target;
                int index = this.index;
                // sharePath is set before the save so that the save and the file given to the
                // intent below use the same path.
                holder.activity.sharePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + System.currentTimeMillis();
                String strd = EmoticonActivity.fetchImage(holder.activity, "https://image.dbbqb.com/" + holder.items.get(index).get("path"));
                holder.activity.saveImage(strd, holder.activity.sharePath);
                new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                File file = new File(holder.activity.sharePath);
                Context context = holder.activity;
                try {
                    Intent intent = new Intent();
                    intent.setComponent(new ComponentName("com.tencent.mobileqq", "com.tencent.mobileqq.activity.JumpActivity"));
                    intent.setAction("android.intent.action.SEND");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // The receiving app reads the picture through the app's FileProvider.
                    intent.putExtra("android.intent.extra.STREAM", ScreenUtils.getUriForFile(file, context));
                    // The read grant lets the receiving app open the content URI without a storage
                    // permission of its own.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.setType("image/*");
                    context.startActivity(Intent.createChooser(intent, "分享"));
                } catch (Exception e) {
                }

                // This runs after the share attempt whether or not starting the chooser threw,
                // since the catch above swallows any failure.
                holder.activity.runOnUiThread(new Thread(UiThreadTask.INSTANCE));
                break;
            }
        }
    }

    public EmoticonShareRunnable(EmoticonActivity.EmoticonItemHolder holder, int index) {
        this.kind = 0;
        this.target = holder;
        this.index = index;
    }
}
