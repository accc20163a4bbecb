/*
 * Flips the layout's blinkOn flag, redraws it, then reposts itself after blinkDelay, so blinking
 * repeats until the callback is removed from the layout.
 */
package app.ui3;

import aa.cc.lee.widget.LuckPanLayout;

public class LuckPanRefreshTask  implements Runnable{

    public final LuckPanLayout layout;

    public LuckPanRefreshTask(LuckPanLayout layout){
        this.layout=layout;
    }



    @Override
    public void run() {
        layout.blinkOn=!layout.blinkOn;
        layout.invalidate();
        layout.postDelayed(this, layout.blinkDelay);
    }
}
