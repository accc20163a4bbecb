/*
 * Binds one scale option row: it sets the row's text and colours it with the accent colour when
 * the option is the stored scale, otherwise with the secondary night text colour.
 */
package app.ui2;

import aa.youhou.ui.activities.PlayerActivity;
import android.view.View;
import android.widget.TextView;
import app.util2.SettingsPrefs;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import app.util3.UiUtils;

import java.util.ArrayList;

public final class ScaleItemBinder extends Lambda<Unit> implements Function2<View, String, Unit> {

    public final PlayerActivity activity;

    public final ArrayList<String> scales;

    public ScaleItemBinder(ArrayList<String> scales, PlayerActivity activity) {
        super(2);
        this.scales = scales;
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
        // The stored value is an index into scales, read from sp_player_scale with a default of 1,
        // so with nothing stored the second entry is highlighted. indexOf returns the first match,
        // so among duplicate strings only the first copy can be highlighted.
        if (this.scales.indexOf(itemData) == SettingsPrefs.getPrefs().getInt("sp_player_scale", 1)) {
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
