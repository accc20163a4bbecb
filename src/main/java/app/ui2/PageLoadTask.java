/*
 * Each run sets the player's left and right volume from a cosine of the tick count, which wraps
 * every 80 runs. tick is kept only in this task.
 */
package app.ui2;

import aa.youhou.ui.activities.PlayerActivity;
import app.ui.binding.PlayerBinding;

import java.util.TimerTask;

/**
 * The "rotating" sound of the playback dialog: run every 50 ms on PlayerActivity.progressTimer, it
 * moves the sound from one ear to the other and back, one full turn every four seconds.
 */
public final class PageLoadTask extends TimerTask {
    /** Ticks of one full turn (80 x 50 ms). */
    private static final int TURN_TICKS = 80;

    public final PlayerActivity activity;
    private int tick;

    public PageLoadTask(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        PlayerBinding binding = activity.binding;
        // Returns before tick advances, so the turn resumes where it stopped once binding is set.
        if (binding == null) {
            return;
        }
        // For example, tick 0 gives left 1 and right 0. Tick 20 gives 0.5 each, tick 40 gives left
        // 0 and right 1, and tick 60 gives 0.5 each again.
        double angle = 2 * Math.PI * tick / TURN_TICKS;
        tick = (tick + 1) % TURN_TICKS;
        float left = (float) ((1 + Math.cos(angle)) / 2);
        binding.playerView.setVolume(left, 1f - left);
    }
}
