/*
 * This long-press handler serves two kinds of view, chosen by constructor: tag chips in the home
 * screen's chip list and images in the photo grid. For a chip it pops up a two-entry menu attached
 * to the chip, and ItemMenuCallback resolves the choice. For a photo it switches the grid into
 * selection mode with the pressed item selected. Both branches return true, so the long press is
 * consumed either way.
 */
package app.ui;

import aa.youhou.widget.ToolbarActionMode;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.AttachListPopupView;

import java.util.List;

import app.browser.PhotoGridFragment;
import app.entity.BrushSizeHolder;

public final class LongClickHandler implements View.OnLongClickListener {
    /**
     * The value is 0 for chips and 1 for photos, and the photo branch is the switch default.
     */
    public final int kind;
    public final Object owner;
    public final Object input;
    public final int position;

    @Override
    public final boolean onLongClick(View view) {
        switch (this.kind) {
            case 0: {
                // Edit/delete menu for a user-made tag chip
                TagChipAdapter tagChipAdapter = (TagChipAdapter) this.owner;
                List holders = (List) this.input;
                int position = this.position;
                BrushSizeHolder item = (BrushSizeHolder) holders.get(position);
                // Null entries and fixed ones get no menu, but the press is still consumed.
                if (item != null && !item.fixed) {
                    XPopup.Builder builder = new XPopup.Builder(tagChipAdapter.host.requireContext());
                    builder.atView(view);
                    // The order of the labels sets the index ItemMenuCallback receives: the first
                    // entry is edit and the second is delete.
                    String[] labels = {"\u7f16\u8f91", "\u5220\u9664"};
                    ItemMenuCallback callback = new ItemMenuCallback(tagChipAdapter, item);
                    AttachListPopupView popupView = builder.asAttachList(labels, null, callback);
                    popupView.show();
                }
                return true;
            }
            default: {
                // Enters selection mode in the photo grid
                PhotoGridFragment fragment = (PhotoGridFragment) this.owner;
                int position = this.position;
                ImageView imageView = (ImageView) this.input;
                // Only the first long press enters selection mode. Once the grid is in that mode,
                // a long press only consumes the event.
                if (!fragment.selectionMode) {
                    fragment.selectionMode = true;
                    fragment.selectedPositions.add(Integer.valueOf(position));
                    RecyclerView.Adapter adapter = fragment.adapter;
                    // The image view is passed as a payload, so the adapter can rebind just that
                    // item rather than redraw all of it.
                    adapter.notifyItemChanged(position, imageView);
                    ToolbarActionMode toolbar = fragment.toolbar;
                    // This starts the toolbar's action mode with the fragment's selection
                    // callback, which takes over from here.
                    toolbar.start(fragment.selectionCallback);
                }
                return true;
            }
        }
    }

    public LongClickHandler(TagChipAdapter tagChipAdapter, List list, int n) {
        this.kind = 0;
        this.owner = tagChipAdapter;
        this.input = list;
        this.position = n;
    }

    /**
     * The photo constructor sets kind to 1, so onLongClick takes the default branch.
     */
    public LongClickHandler(PhotoGridFragment fragment, int n, ImageView imageView) {
        this.kind = 1;
        this.owner = fragment;
        this.position = n;
        this.input = imageView;
    }
}
