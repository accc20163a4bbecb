/*
 * When the marquee's toggleOnClick flag is set, each click stops a running marquee or starts a
 * stopped one; otherwise clicks are ignored.
 */
package app.ui3;

import aa.cc.lee.widget.MarqueeView;

import android.view.View;

/**
 * 点击事件触发器
 *
 */
public class MarqueeClickListener implements View.OnClickListener {

    public final MarqueeView marquee;

    public MarqueeClickListener(MarqueeView marquee) {
        this.marquee = marquee;
    }

    @Override
    public void onClick(View v) {
        if (marquee.toggleOnClick) {
            if (marquee.running)
                marquee.stopScroll();
            else
                marquee.startScroll();
        }
    }
}
