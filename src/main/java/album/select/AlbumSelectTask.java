/*
 * Restores the saved album choice on the matisse activity: run() moves the cursor and the
 * spinner's popup to the collection's current selection. It then builds an album from that cursor
 * row and passes it to the activity.
 */
package album.select;

import android.database.Cursor;

import com.zhihu.matisse.internal.ui.widget.AlbumsSpinner;
import com.zhihu.matisse.ui.MatisseActivity;

import com.zhihu.matisse.internal.entity.Album;

public class AlbumSelectTask implements Runnable {

    public final Cursor cursor;
    public final MatisseActivity activity;

    public AlbumSelectTask(MatisseActivity activity, Cursor cursor) {
        this.activity = activity;
        this.cursor = cursor;
    }

    @Override
    public void run() {
        // The cursor must sit on the selected row before Album.valueOf reads it at the end.
        cursor.moveToPosition(activity.mAlbumCollection.mCurrentSelection);
        AlbumsSpinner spinner = activity.mAlbumsSpinner;
        int position = activity.mAlbumCollection.mCurrentSelection;
        spinner.mListPopupWindow.setSelection(position);
        spinner.onItemSelected(activity, position);
        Album album = Album.valueOf(cursor);
        album.addCaptureCount();
        activity.onAlbumSelected(album);
    }
}
