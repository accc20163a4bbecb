/*
 * Fills one category tile from a FileCategories item: icon, title, and the count in parentheses.
 * It keeps no state, so the single shared INSTANCE serves as the adapter's onBind callback for
 * every tile.
 */
package app.browser;

import aa.leke.zz.R;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import app.files.FileCategories;
import kotlin.jvm.internal.Lambda;

public final class CategoryItemBinder extends Lambda implements Function2 {
    public static final CategoryItemBinder INSTANCE = new CategoryItemBinder();

    @Override
    public Object invoke(Object o1, Object o2) {
        View itemView = (View) o1;
        FileCategories itemData = (FileCategories) o2;
        ImageView fileCover = (ImageView) itemView.findViewById(R.id.item_cover);
        TextView itemTitle = (TextView) itemView.findViewById(R.id.item_title);
        TextView itemSummary = (TextView) itemView.findViewById(R.id.item_summary);
        // Each view is looked up by id and may be absent from the inflated layout, so every setter
        // is guarded by a null check.
        if (fileCover != null) {
            Integer icon = itemData.icon;
            // A null icon falls back to the generic file drawable.
            fileCover.setImageResource(icon == null ? R.drawable.file : icon.intValue());
        }
        if (itemTitle != null) {
            itemTitle.setText(itemData.title);
        }
        if (itemSummary != null) {
            // The count is wrapped in parentheses, so a count of 7 shows as "(7)".
            itemSummary.setText("(" + itemData.count + ")");
        }
        return Unit.INSTANCE;
    }

    public CategoryItemBinder() {
        super(2);
    }
}
