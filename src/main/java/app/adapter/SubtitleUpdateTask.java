/*
 * Runnable that writes one subtitle line of a WebResourceViewHolder from the Request at a given
 * position in a WebResourceAdapter's list. Selector 0 writes the duration line from count; any
 * other value writes the size line from timestamp. A null value leaves the text unchanged. Because
 * it touches views, it has to run on the main thread.
 */
package app.adapter;

import aa.youhou.utils.Helper;
import android.text.format.Formatter;

public final class SubtitleUpdateTask implements Runnable {
    public final int switchingField;
    public final int firstArgument;
    public final WebResourceAdapter adapter;
    public final WebResourceAdapter.WebResourceViewHolder holder;

    @Override
    public final void run() {
        int type = this.switchingField;
        int position = this.firstArgument;
        WebResourceAdapter webResourceAdapter = this.adapter;
        switch (type) {
            case 0:
                Integer duration = webResourceAdapter.items.get(position).count;
                // count is multiplied by 1000 before formatting, so 90 becomes 90000; zero or
                // negative counts are skipped.
                if (duration != null && duration.intValue() > 0) {
                    holder.durationText.setText(Helper.INSTANCE.formatDuration(duration.intValue() * 1000));
                    return;
                }
                return;
            default:
                Long size = webResourceAdapter.items.get(position).timestamp;
                if (size != null) {
                    holder.sizeText.setText(Formatter.formatFileSize(webResourceAdapter.context, size.longValue()));
                    return;
                }
                return;
        }
    }

    public SubtitleUpdateTask(WebResourceAdapter webResourceAdapter, int position, WebResourceAdapter.WebResourceViewHolder webResourceViewHolder, int type) {
        this.switchingField = type;
        this.adapter = webResourceAdapter;
        this.firstArgument = position;
        this.holder = webResourceViewHolder;
    }
}
