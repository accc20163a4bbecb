package app.listeners;

import aa.cc.lee.EmoticonActivity;

import android.os.Environment;
import android.widget.ImageView;

import app.dialog.BitmapLoader;
import dispatch.EventTarget;
import events.Checks;
import events.FlagBits;
import events.ListenerGroup;
import gif.AnimatedGif;

import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Three jobs are chosen by kind: 0 saves an emoticon image, 1 delivers a pending pair, 2 notifies
 * a listener set. target, view and index change meaning for each kind.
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
                // The save folder is created on first use so the file written below has a
                // directory.
                if (!BitmapLoader.exists(BitmapLoader.getRootPath() + "/A乐可" + "/表情包搜索/")) {
                    BitmapLoader.createDir(BitmapLoader.getRootPath() + "/A乐可" + "/表情包搜索/");
                }

                // An animated drawable is saved as .gif and anything else as .png. The name is the
                // current time in milliseconds.
                if (imageView.getDrawable() instanceof AnimatedGif) {
                    holder.activity.savePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/A乐可" + "/表情包搜索/" + System.currentTimeMillis() + ".gif";
                } else {
                    holder.activity.savePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/A乐可" + "/表情包搜索/" + System.currentTimeMillis() + ".png";
                }

                String strd = EmoticonActivity.fetchImage(holder.activity, "https://image.dbbqb.com/" + holder.items.get(position).get("path"));
                holder.activity.saveImage(strd, holder.activity.savePath);
                holder.activity.runOnUiThread(new Thread(new DispatchRunnable(holder)));
                break;
            }
            case 1: {
                final EventTarget.Pending holder = (EventTarget.Pending) target;
                EventTarget owner = (EventTarget) this.view;
                final int position = this.index;
                owner.deliver(holder.first, holder.second, position);
                break;
            }
            default: {
                // Iterating a CopyOnWriteArraySet walks a snapshot, so listeners added or removed
                // during invoke neither throw nor change this pass.
                CopyOnWriteArraySet<ListenerGroup.Entry> listeners = (CopyOnWriteArraySet<ListenerGroup.Entry>) target;
                int position = this.index;
                ListenerGroup.Event invoker = (ListenerGroup.Event) this.view;

                for (ListenerGroup.Entry entry : listeners) {
                    // Released entries are skipped. An index of -1 records no flag; any other
                    // index is set in the entry's flag builder, which must not be built yet.
                    if (!entry.released) {
                        ListenerGroup.Entry listenerHolder = entry;
                        if (position != -1) {
                            FlagBits.Builder flagSet = entry.flagsBuilder;
                            Checks.checkState(!flagSet.built);
                            flagSet.flags.append(position, true);
                        }

                        // The entry is marked as changed even when no flag was added.
                        listenerHolder.flagsChanged = true;
                        invoker.invoke(entry.listener);
                    }
                }
                break;
            }
        }
    }

    public SaveImageTask(EventTarget.Pending owner, EventTarget foreground, int id) {
        this.kind = 1;
        this.target = owner;
        this.view = foreground;
        this.index = id;
    }

    public SaveImageTask(EmoticonActivity.EmoticonItemHolder holder, ImageView imageView, int position) {
        this.kind = 0;
        this.target = holder;
        this.view = imageView;
        this.index = position;
    }

    /**
     * The argument order here is set, id, invoker, unlike the field order used by the other
     * constructors.
     */
    public SaveImageTask(CopyOnWriteArraySet set, int id, ListenerGroup.Event invoker) {
        this.kind = 2;
        this.target = set;
        this.index = id;
        this.view = invoker;
    }
}
