/*
 * Applies a speed picked from the floating player's list. It updates the shared choice, refreshes
 * the list, sets the video speed and the label, hides the list, and saves the value.
 */
package floatingvideo;

import android.view.View;
import android.widget.TextView;

import aa.youhou.service.FloatingVideoService;
import aa.youhou.widget.FixVideoView;
import app.adapter.GenericListAdapter;
import app.util2.SettingsPrefs;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Ref;

import java.util.ArrayList;

/**
 * A speed chosen in the floating player's list: applied to the video, shown on the speed button,
 * stored as "sp_player_speed"; the list closes.
 */
public final class SpeedItemClick implements Function2<View, Integer, Unit> {
    public final Ref.ObjectRef<String> currentSpeed;
    public final ArrayList<String> speeds;
    public final GenericListAdapter<String> adapter;
    public final FloatingVideoService service;

    public SpeedItemClick(Ref.ObjectRef<String> currentSpeed, ArrayList<String> speeds, GenericListAdapter<String> adapter, FloatingVideoService service) {
        this.currentSpeed = currentSpeed;
        this.speeds = speeds;
        this.adapter = adapter;
        this.service = service;
    }

    @Override
    public Unit invoke(View view, Integer position) {
        // The shared speed is set before notifyDataSetChanged so that rows rebound through
        // SpeedItemBinder already see the new choice.
        currentSpeed.element = speeds.get(position);
        adapter.notifyDataSetChanged();
        // Every entry in speeds must parse as a float; a non-numeric one throws
        // NumberFormatException here, before the video or the stored setting change.
        float speed = Float.parseFloat(currentSpeed.element);
        if (service.getBinding() != null) {
            ((FixVideoView) service.getBinding().videoView).setPlayerSpeed(speed);
            service.getBinding().timeText.setText(currentSpeed.element + "X");
            service.getBinding().playlist.setVisibility(View.GONE);
        }
        // Saved even when the window's views are gone.
        SettingsPrefs.putPreference("sp_player_speed", speed);
        return Unit.INSTANCE;
    }
}
