/*
 * Opens the path of the tapped path item unless that path is already the activity's current one.
 */
package aa.cc.lee;

import android.view.View;

import app.dialog.PathItem;

public class FileItemClickListener implements View.OnClickListener {
    public final FileActivity2.PathAdapter owner;
    public final FileActivity2.PathAdapter.PathViewHolder holder;

    public FileItemClickListener(FileActivity2.PathAdapter a, FileActivity2.PathAdapter.PathViewHolder p){
        owner = a;
        holder = p;
    }

    @Override
    public void onClick(View v) {
        // The position is read when the click happens, and an equal path skips reloadDirectory, so
        // tapping the current location does nothing.
        if (!owner.activity.currentPath.equals(((PathItem) owner.items.get(holder.getAbsoluteAdapterPosition())).path)) {
            owner.activity.loadDirectory(((PathItem) owner.items.get(holder.getAbsoluteAdapterPosition())).path);
        }
    }
}
