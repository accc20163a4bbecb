/*
 * Handles a click on a speed list row. It records the row's string in speedState and refreshes the
 * list, then applies the parsed speed to the video view and stores it under sp_player_speed.
 */
package app.ui2;

import aa.youhou.ui.activities.PlayerActivity;
import app.adapter.GenericListAdapter;
import android.view.View;
import app.ui.binding.PlayerBinding;
import app.util2.SettingsPrefs;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

import java.util.ArrayList;

public final class SpeedItemClickHandler extends Lambda<Unit> implements Function2<View, Integer, Unit> {

    public final PlayerActivity activity;

    public final GenericListAdapter<String> adapter;

    public final ArrayList<String> speeds;

    /**
     * A holder for the selected speed string; writing its element is how the choice reaches other
     * code that holds the same holder.
     */
    public final Ref.ObjectRef<String> speedState;

    public SpeedItemClickHandler(Ref.ObjectRef<String> speedState, ArrayList<String> speeds, GenericListAdapter<String> adapter, PlayerActivity activity) {
        super(2);
        this.speedState = speedState;
        this.speeds = speeds;
        this.adapter = adapter;
        this.activity = activity;
    }

    @Override
    public Unit invoke(View obj, Integer obj2) {
        int position = ((Number) obj2).intValue();
        Intrinsics.checkNotNullParameter((View) obj, "$noName_0");
        Ref.ObjectRef<String> mutableRef = this.speedState;
        String str = this.speeds.get(position);
        Intrinsics.checkNotNullExpressionValue(str, "speedArray[position]");
        // Selection and refresh come before parsing, so a non-numeric entry throws
        // NumberFormatException after the row is already marked selected, with neither the speed
        // nor the preference changed.
        mutableRef.element = str;
        this.adapter.notifyDataSetChanged();
        PlayerBinding playerBinding = this.activity.binding;
        if (playerBinding != null) {
            // The same string is parsed twice, once for the player and once for the preference;
            // "1.5" sets 1.5f on the video view and stores 1.5.
            playerBinding.videoView.setPlayerSpeed(Float.parseFloat(this.speedState.element));
            SettingsPrefs.putPreference("sp_player_speed", Float.parseFloat(this.speedState.element));
            return Unit.INSTANCE;
        }
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
    }
}
