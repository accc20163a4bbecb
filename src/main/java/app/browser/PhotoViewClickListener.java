/*
 * Toggles the pager's toolbar on each tap of a photo, finding the toolbar through the pager
 * fragment's current view every time rather than caching it.
 */
package app.browser;

import aa.leke.zz.R;

import android.view.View;

/** Tap on a photo in the pager: shows or hides the pager's toolbar. */
public final class PhotoViewClickListener implements View.OnClickListener {
    public final PhotoGridFragment.PhotoPagerFragment fragment;

    public PhotoViewClickListener(PhotoGridFragment.PhotoPagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // requireView throws if the pager's view is already destroyed; the lookup is repeated per
        // tap, so a recreated view is always the one toggled.
        View toolbar = fragment.requireView().findViewById(R.id.base_viewpager_toolbar);
        // Only VISIBLE counts as shown, so a toolbar left INVISIBLE elsewhere becomes VISIBLE on
        // the next tap.
        toolbar.setVisibility(toolbar.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }
}
