/*
 * Handles a click on a scale list row. Positions 0, 1 and 2 store that position as the player
 * scale, then reapply scaling to the video view using its current video width and height. Every
 * click, including any other position, ends by refreshing the list.
 */
package app.ui2;

import aa.youhou.ui.activities.PlayerActivity;
import aa.youhou.widget.FixVideoView;
import app.adapter.GenericListAdapter;
import android.view.View;
import app.ui.binding.PlayerBinding;
import app.util2.SettingsPrefs;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * A Kotlin Lambda of arity 2 that takes the clicked view and its position; the view only has to be
 * non-null.
 */
public final class ScaleItemClickHandler extends Lambda<Unit> implements Function2<View, Integer, Unit> {

    public final PlayerActivity activity;

    public final GenericListAdapter<String> adapter;

    public ScaleItemClickHandler(PlayerActivity activity, GenericListAdapter<String> adapter) {
        super(2);
        this.activity = activity;
        this.adapter = adapter;
    }

    @Override
    public Unit invoke(View obj, Integer obj2) {
        int position = ((Number) obj2).intValue();
        Intrinsics.checkNotNullParameter((View) obj, "$noName_0");
        // The three branches differ only in the stored value, which equals the position: a click
        // on row 2 calls setPlayerScale(2) and then applyScaleMode.
        if (position != 0) {
            if (position == 1) {
                // The value is stored before applyScaleMode runs; that call receives only the
                // video width and height, with no scale argument.
                SettingsPrefs.setPlayerScale(1);
                PlayerBinding playerBinding = this.activity.binding;
                if (playerBinding != null) {
                    FixVideoView fixVideoView = playerBinding.videoView;
                    int videoWidth = fixVideoView.getVideoWidth();
                    PlayerBinding playerBinding2 = this.activity.binding;
                    if (playerBinding2 != null) {
                        fixVideoView.applyScaleMode(videoWidth, playerBinding2.videoView.getVideoHeight());
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
            } else if (position == 2) {
                SettingsPrefs.setPlayerScale(2);
                PlayerBinding playerBinding3 = this.activity.binding;
                if (playerBinding3 != null) {
                    FixVideoView fixVideoView2 = playerBinding3.videoView;
                    int videoWidth2 = fixVideoView2.getVideoWidth();
                    PlayerBinding playerBinding4 = this.activity.binding;
                    if (playerBinding4 != null) {
                        fixVideoView2.applyScaleMode(videoWidth2, playerBinding4.videoView.getVideoHeight());
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
            }
        } else {
            SettingsPrefs.setPlayerScale(0);
            PlayerBinding playerBinding5 = this.activity.binding;
            if (playerBinding5 != null) {
                FixVideoView fixVideoView3 = playerBinding5.videoView;
                int videoWidth3 = fixVideoView3.getVideoWidth();
                PlayerBinding playerBinding6 = this.activity.binding;
                if (playerBinding6 != null) {
                    fixVideoView3.applyScaleMode(videoWidth3, playerBinding6.videoView.getVideoHeight());
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
        }
        // The refresh runs for every position, after any store, so rows rebound now see the newly
        // stored scale.
        this.adapter.notifyDataSetChanged();
        return Unit.INSTANCE;
    }
}
