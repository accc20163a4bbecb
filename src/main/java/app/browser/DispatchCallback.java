/*
 * Serves as the toolbar menu listener for two screens, chosen by the constructor used: exactly one
 * of pager and reader is non-null. The reader branch only changes the text typeface. The pager
 * branch acts on the photo currently shown, which is looked up from the pager's current index on
 * every click. The autoplay items share pager state: the autoPlay flag, the handler that advances
 * pages with message 0, and intervalMillis, the delay used when autoplay is next scheduled.
 */
package app.browser;

import aa.leke.zz.R;

import android.graphics.Typeface;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.Glide;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import aa.youhou.utils.Helper;
import app.files.PhotoType;

/**
 * Toolbar menus of the photo pager (1 download, 2 details, 3 autoplay, 5-8 autoplay interval
 * taken from the item title) and of the reader (font: 0 default, 2 bold, 3 serif).
 */
public final class DispatchCallback implements Toolbar.OnMenuItemClickListener {
    public final PhotoGridFragment.PhotoPagerFragment pager;
    public final ReaderFragment reader;

    public DispatchCallback(PhotoGridFragment.PhotoPagerFragment pager) {
        this.pager = pager;
        this.reader = null;
    }

    public DispatchCallback(ReaderFragment reader) {
        this.pager = null;
        this.reader = reader;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // The reader is checked first; with the pager constructor reader is null and the photo
        // menu is handled.
        if (reader != null) {
            switch (item.getItemId()) {
                case 0:
                    reader.textView.setTypeface(Typeface.DEFAULT);
                    return true;
                case 2:
                    reader.textView.setTypeface(Typeface.DEFAULT_BOLD);
                    return true;
                case 3:
                    reader.textView.setTypeface(Typeface.SERIF);
                    return true;
                default:
                    return false;
            }
        }
        // The photo is read from the live pager position, so an action always applies to the page
        // on screen.
        PhotoType photo = pager.photos.get(pager.viewPager.getCurrentItem());
        switch (item.getItemId()) {
            case 1:
                // Web photos are downloaded and then saved; photos held as bitmaps are saved at once.
                if (photo.type == 0) {
                    // downloadOnly fetches the image file, and ImageSaveTarget then stores it.
                    Glide.with(pager.requireContext()).downloadOnly().load(photo.url).into(new ImageSaveTarget(pager));
                } else {
                    Helper.INSTANCE.saveBitmapToGallery(pager.requireActivity(), photo.bitmap, System.currentTimeMillis() + ".png", null);
                }
                return true;
            case 2:
                new MaterialAlertDialogBuilder(pager.requireContext())
                        .setTitle(R.string.action_details)
                        .setMessage(photo.type == 0 ? photo.url : photo.bitmap.getWidth() + "x" + photo.bitmap.getHeight())
                        .setPositiveButton(android.R.string.ok, null)
                        .show();
                return true;
            case 3:
                pager.autoPlay = !pager.autoPlay;
                item.setChecked(pager.autoPlay);
                // Pending messages are cleared first, so toggling on and off quickly never leaves
                // two advance messages queued.
                pager.autoPlayHandler.removeMessages(0);
                if (pager.autoPlay) {
                    // The first advance uses the current interval; changing the interval later
                    // does not reschedule a message that is already queued.
                    pager.autoPlayHandler.sendEmptyMessageDelayed(0, pager.intervalMillis);
                }
                return true;
            case 5:
            case 6:
            case 7:
            case 8:
                // The item title must be plain digits, since parseLong throws on any other text.
                pager.intervalMillis = Long.parseLong(item.getTitle().toString());
                return true;
            default:
                return false;
        }
    }
}
