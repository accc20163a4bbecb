/*
 * A Kotlin two-argument function used as a list row binder. For each row it puts the item text
 * into the row's text1. It then picks the accent colour when that text, read as degrees, equals
 * the video view's rotation, and the secondary colour otherwise. The rotation is read from the
 * activity's binding on every call, so each row reflects the rotation at the moment it was bound.
 */
package ui;

import aa.youhou.ui.activities.PlayerActivity;
import android.view.View;
import android.widget.TextView;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import app.util3.UiUtils;

/**
 * Binds one list row into android.R.id.text1 and colours it by whether it is the current choice.
 */
public final class RotationItemBinder extends Lambda<Unit> implements Function2<View, String, Unit> {

    public final PlayerActivity activity;

    public RotationItemBinder(PlayerActivity activity) {
        // The arity 2 passed to Lambda matches Function2.
        super(2);
        this.activity = activity;
    }

    @Override
    public Unit invoke(View obj, String obj2) {
        boolean z;
        View itemView = (View) obj;
        String itemData = (String) obj2;
        Intrinsics.checkNotNullParameter(itemView, "itemView");
        Intrinsics.checkNotNullParameter(itemData, "itemData");
        TextView textView = (TextView) itemView.findViewById(android.R.id.text1);
        textView.setText(itemData);
        // A row is highlighted when its numeric value exactly equals the video view's current
        // rotation in degrees, so "90" and "90.0" both match 90.0. A non-numeric entry throws.
        if (Float.parseFloat(itemData) == this.activity.binding.videoView.getRotation()) {
            z = true;
        } else {
            z = false;
        }
        if (z) {
            textView.setTextColor(UiUtils.getColorCompat(this.activity, aa.leke.zz.R.color.colorAccent));
        } else {
            textView.setTextColor(UiUtils.getColorCompat(this.activity, aa.leke.zz.R.color.text_secondary_night));
        }
        // Returns Unit.INSTANCE because the Kotlin caller expects a Unit result.
        return Unit.INSTANCE;
    }
}
