/*
 * Draws one row of the floating player's speed list. It is written as a Kotlin function that takes
 * the row view and the speed text.
 */
package floatingvideo;

import android.view.View;
import android.widget.TextView;

import aa.leke.zz.R;
import aa.youhou.service.FloatingVideoService;
import app.util3.UiUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Ref;

/** Binds a speed row of the floating player ("1.5X"); the current speed is shown in the accent colour. */
public final class SpeedItemBinder implements Function2<View, String, Unit> {
    /**
     * The holder is shared with SpeedItemClick, so the highlighted row follows the latest choice
     * once the list is rebound.
     */
    public final Ref.ObjectRef<String> currentSpeed;
    public final FloatingVideoService service;

    public SpeedItemBinder(Ref.ObjectRef<String> currentSpeed, FloatingVideoService service) {
        this.currentSpeed = currentSpeed;
        this.service = service;
    }

    @Override
    public Unit invoke(View itemView, String speed) {
        TextView text = itemView.findViewById(R.id.wrap_text1);
        text.setText(speed + "X");
        // Plain string comparison: a row matches only when its text equals the stored speed
        // exactly, so "1.5" matches "1.5" but not "1.50".
        text.setTextColor(UiUtils.getColorCompat(service, speed.equals(currentSpeed.element)
                ? R.color.colorAccent : R.color.text_secondary_night));
        return Unit.INSTANCE;
    }
}
