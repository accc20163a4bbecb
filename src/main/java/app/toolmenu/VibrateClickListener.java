/*
 * Click handler that stops vibration in mode 0 and otherwise starts a repeating pattern.
 */
package app.toolmenu;

import android.os.Vibrator;
import android.view.View;

public final class VibrateClickListener implements View.OnClickListener {
    public final int mode;
    public final Vibrator vibrator;

    @Override
    public void onClick(View view) {
        switch (this.mode) {
            case 0:
                vibrator.cancel();
                break;
            default:
                // Waits 100 ms, buzzes 100 ms, pauses 100 ms, buzzes 1000 ms, then repeats from
                // index 0 until cancel.
                vibrator.vibrate(new long[]{100, 100, 100, 1000}, 0);
        }
    }

    public VibrateClickListener(Vibrator vibrator, int i) {
        this.mode = i;
        this.vibrator = vibrator;
    }
}
