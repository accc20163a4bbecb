package app.listeners;

import aa.cc.lee.EmoticonActivity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Environment;
import android.os.StrictMode;
import android.util.Log;

import audio.AudioSettings;

import java.io.File;

/**
 * Runs one of two jobs chosen by kind: 0 shares an emoticon image, any other value handles an
 * audio focus change. target and index mean different things for each kind.
 */
public final class DispatchRunnable2 implements Runnable {
    public final int kind;
    public final Object target;
    public final int index;

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                aa.cc.lee.EmoticonActivity.EmoticonItemHolder holder = (EmoticonActivity.EmoticonItemHolder) target;
                int index = this.index;
                // The share file is named by the current time in milliseconds under the external
                // storage root. It is kept on the activity so the later steps use the same path.
                holder.activity.sharePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + System.currentTimeMillis();
                // The item's "path" value is appended to the image host URL, and the result is
                // saved to sharePath before the file is shared.
                String strd = EmoticonActivity.fetchImage(holder.activity, "https://image.dbbqb.com/" + holder.items.get(index).get("path"));
                holder.activity.saveImage(strd, holder.activity.sharePath);
                new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                File file = new File(holder.activity.sharePath);
                Context context = holder.activity;
                // An empty VM policy lets a file:// Uri be handed to another app
                StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
                StrictMode.setVmPolicy(builder.build());
                builder.detectFileUriExposure();
                // If starting the activity throws, the error is dropped and the UI task below
                // still runs.
                try {
                    Intent intent = new Intent();
                    intent.setComponent(new ComponentName("com.tencent.mobileqq", "com.tencent.mobileqq.activity.JumpActivity"));
                    intent.setAction("android.intent.action.SEND");
                    intent.setFlags(268435456);
                    intent.putExtra("android.intent.extra.STREAM", Uri.fromFile(file));
                    intent.setType("image/*");
                    context.startActivity(Intent.createChooser(intent, "分享"));
                } catch (Exception e) {
                }

                // runOnUiThread only calls the Thread's run(), so UiThreadTask runs on the UI
                // thread and no new thread is started.
                holder.activity.runOnUiThread(new Thread(UiThreadTask.INSTANCE));
                break;
            }
            default: {
                final com.google.android.exoplayer2.c_2.a_2 holder = (com.google.android.exoplayer2.c_2.a_2) target;
                int index = this.index;
                final com.google.android.exoplayer2.c_2 manager = holder.this$0;

                // index is the focus-change code. GAIN, LOSS, LOSS_TRANSIENT and
                // LOSS_TRANSIENT_CAN_DUCK each get a branch, and any other value is only logged.
                if (index != AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK && index != AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
                    if (index != AudioManager.AUDIOFOCUS_LOSS) {
                        if (index != AudioManager.AUDIOFOCUS_GAIN) {
                            // A capacity of 38 fits the 27-character prefix plus the longest int,
                            // "-2147483648", at 11 characters.
                            Log.w(
                                    "AudioFocusManager",
                                    new StringBuilder(38).append("Unknown focus change type: ").append(index).toString());
                        } else {
                            manager.d(1);
                            manager.b(1);
                        }
                    } else {
                        manager.b(-1);
                        manager.a();
                    }
                } else {
                    // For a duck request, only settings with type 1 fall through to the
                    // transient-loss handling. Null or any other type calls d(3) and stops.
                    if (index != AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
                        AudioSettings settings = manager.d;
                        if (settings == null || settings.type != 1) {
                            manager.d(3);
                            return;
                        }
                    }
                    manager.b(0);
                    manager.d(2);
                }
                break;
            }
        }
    }

    public DispatchRunnable2(EmoticonActivity.EmoticonItemHolder holder, int index) {
        this.kind = 0;
        this.target = holder;
        this.index = index;
    }

    /**
     * kind 1 selects the audio-focus branch, which also handles any kind other than 0.
     */
    public DispatchRunnable2(com.google.android.exoplayer2.c_2.a_2 holder, int index) {
        this.kind = 1;
        this.target = holder;
        this.index = index;
    }
}
