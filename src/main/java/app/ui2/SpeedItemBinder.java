/*
 * Binds one speed option row: it sets the row's text and uses the accent colour when the text
 * equals the selected speed held in selectedState, otherwise the secondary night text colour.
 */
package app.ui2;

import aa.youhou.ui.activities.PlayerActivity;
import android.view.View;
import android.widget.TextView;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;
import app.util3.UiUtils;

public final class SpeedItemBinder extends Lambda<Unit> implements Function2<View, String, Unit> {

    public final PlayerActivity activity;

    /**
     * A mutable holder whose element is read on every bind rather than copied once, so a change
     * made through the same holder alters the highlight on the next rebind.
     */
    public final Ref.ObjectRef<String> selectedState;

    public SpeedItemBinder(Ref.ObjectRef<String> selectedState, PlayerActivity activity) {
        super(2);
        this.selectedState = selectedState;
        this.activity = activity;
    }

    @Override
    public Unit invoke(View obj, String obj2) {
        boolean z;
        View itemView = (View) obj;
        String itemData = (String) obj2;
        Intrinsics.checkNotNullParameter(itemView, "itemView");
        Intrinsics.checkNotNullParameter(itemData, "itemData");
        // The row layout must contain a TextView with id android.R.id.text1.
        TextView textView = (TextView) itemView.findViewById(android.R.id.text1);
        textView.setText(itemData);
        // Matching is by string equality, so "1.0" and "1" count as different entries, and a null
        // element matches no row.
        if (Intrinsics.areEqual(itemData, this.selectedState.element)) {
            z = true;
        } else {
            z = false;
        }
        if (z) {
            textView.setTextColor(UiUtils.getColorCompat(this.activity, aa.leke.zz.R.color.colorAccent));
        } else {
            textView.setTextColor(UiUtils.getColorCompat(this.activity, aa.leke.zz.R.color.text_secondary_night));
        }
        return Unit.INSTANCE;
    }
}
