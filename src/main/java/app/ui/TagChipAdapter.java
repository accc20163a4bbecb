/*
 * This builds one chip view per pin holder for HomeFragment. Each chip is labelled with the
 * holder's title and wired to click and long-click handlers.
 */
package app.ui;

import aa.leke.zz.R;

import android.view.View;

import com.google.android.material.chip.Chip;

import java.util.List;

import app.entity.BrushSizeHolder;
import app.listeners.ClickDispatcher;
import app.ui3.ItemViewProvider;

public class TagChipAdapter extends ItemViewProvider {

    public final HomeFragment host;
    public final List items2;

    /**
     * The list given to the superclass and holderList are kept separately. getItemView indexes
     * only holderList.
     */
    public TagChipAdapter(HomeFragment host, List oImageInfoList, List holderList) {
        super(oImageInfoList);
        this.host = host;
        this.items2 = holderList;
    }

    @Override
    public View getItemView(int position) {
        // The view is inflated with a null parent, so the layout root's own layout parameters are
        // not applied.
        View view = host.getLayoutInflater().inflate(R.layout.item_gn, null);
        Chip chip = view.findViewById(R.id.chip);
        chip.setText(((BrushSizeHolder) items2.get(position)).title);

        List holders = items2;
        int pos = position;

        // Both listeners capture the same list and position, so each acts on the holder at that
        // index when it fires.
        chip.setOnClickListener(new ClickDispatcher(this, holders, pos));

        chip.setOnLongClickListener(new LongClickHandler(this, holders, pos));
        return view;
    }

}
