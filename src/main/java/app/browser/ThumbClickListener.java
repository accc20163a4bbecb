/*
 * Handles taps on one photo grid cell. It reads the grid fragment's selection state, mutates the
 * selected positions, and asks the adapter and toolbar to redraw, or otherwise opens the photo
 * pager on the same photo list.
 */
package app.browser;

import android.view.View;
import android.widget.ImageView;

import app.util3.ScreenUtils;

/**
 * Tap on a photo grid thumb: while selecting, it adds or removes the photo from the selection
 * (the check view is the change payload, as LongClickHandler passes it); otherwise it opens the
 * pager at that photo.
 */
public final class ThumbClickListener implements View.OnClickListener {
    public final PhotoGridFragment fragment;
    /**
     * Fixed when the cell is bound, so a rebound cell needs a new listener to report its new
     * position.
     */
    public final int position;
    public final ImageView checkView;

    public ThumbClickListener(PhotoGridFragment fragment, int position, ImageView checkView) {
        this.fragment = fragment;
        this.position = position;
        this.checkView = checkView;
    }

    @Override
    public void onClick(View view) {
        if (fragment.selectionMode) {
            // Boxed once so contains, remove and add all take the Object overloads; on a List,
            // remove(int) would drop the element at that index instead of this position.
            Integer key = Integer.valueOf(position);
            if (fragment.selectedPositions.contains(key)) {
                fragment.selectedPositions.remove(key);
            } else {
                fragment.selectedPositions.add(key);
            }
            // Passing a payload lets the adapter do a partial rebind of the row instead of a full
            // one.
            fragment.adapter.notifyItemChanged(position, checkView);
            // The mode title shows the new count.
            fragment.toolbar.prepareMenu();
            return;
        }
        // The pager gets the grid's own photo list and starts at this position.
        ScreenUtils.openFragment(fragment, new PhotoGridFragment.PhotoPagerFragment(position, fragment.photos), null, 2);
    }
}
