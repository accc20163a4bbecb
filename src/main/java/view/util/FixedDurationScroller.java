/*
 * Scroller whose every scroll runs for the duration fixed at construction.
 */
package view.util;

import android.content.Context;
import android.widget.Scroller;

public class FixedDurationScroller extends Scroller {

    public int duration = 800;

    public FixedDurationScroller(Context context, int time) {
        super(context);
        duration = time;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, duration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // The duration argument is ignored: new FixedDurationScroller(ctx, 300) scrolls for 300 ms
        // even when 1000 is passed.
        super.startScroll(startX, startY, dx, dy, this.duration);
    }
}
