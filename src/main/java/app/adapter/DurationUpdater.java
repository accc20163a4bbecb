/*
 * Runnable posted to a row's view that records a loaded media duration on the row's item and shows
 * it formatted in the duration text.
 */
package app.adapter;

import aa.youhou.utils.Helper;

public final class DurationUpdater implements Runnable {
    public final long duration;
    public final WebResourceAdapter.WebResourceViewHolder holder;
    public final int position;
    public final WebResourceAdapter adapter;

    public DurationUpdater(WebResourceAdapter adapter, int position, long duration, WebResourceAdapter.WebResourceViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.duration = duration;
        this.holder = holder;
    }

    @Override
    public final void run() {
        // The long is narrowed to int, and a failed load arrives as -1 and is stored as -1.
        this.adapter.items.get(this.position).count = (int) this.duration;
        this.holder.durationText.setText(Helper.INSTANCE.formatDuration((int) this.duration));
    }
}
