/*
 * Handles a click on a rotation list row by turning the player's video view to the angle stored in
 * that row, then refreshing the list.
 */
package app.ui2;

import aa.youhou.ui.activities.PlayerActivity;
import app.adapter.GenericListAdapter;
import android.view.View;
import app.ui.binding.PlayerBinding;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.ArrayList;

/**
 * A Kotlin Lambda of arity 2 that takes the clicked view and its position; the view only has to be
 * non-null.
 */
public final class RotationItemClickHandler extends Lambda<Unit> implements Function2<View, Integer, Unit> {

    public final PlayerActivity activity;

    public final GenericListAdapter<String> adapter;

    public final ArrayList<String> rotations;

    public RotationItemClickHandler(PlayerActivity activity, ArrayList<String> rotations, GenericListAdapter<String> adapter) {
        super(2);
        this.activity = activity;
        this.rotations = rotations;
        this.adapter = adapter;
    }

    @Override
    public Unit invoke(View obj, Integer obj2) {
        int position = ((Number) obj2).intValue();
        Intrinsics.checkNotNullParameter((View) obj, "$noName_0");
        PlayerBinding playerBinding = this.activity.binding;
        if (playerBinding != null) {
            // The row text is parsed as degrees for View.setRotation, so "90" gives 90f. Text that
            // is not a number throws NumberFormatException before the refresh, and a position
            // outside rotations throws IndexOutOfBoundsException. No preference is written here.
            playerBinding.videoView.setRotation(Float.parseFloat(this.rotations.get(position)));
            this.adapter.notifyDataSetChanged();
            return Unit.INSTANCE;
        }
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
    }
}
