/*
 * Click handler for rows of FileActivity2's file list, reading the row's FileItem2 from the
 * adapter's items at the holder's current position. Kind 0 pops up a one-entry menu whose choice
 * goes to MenuActionHandler, which deletes the file. Any other kind either loads a directory in
 * the activity or offers the file to other apps through a chooser around a VIEW intent.
 */
package app.listeners;

import aa.cc.lee.FileActivity2;
import app.dialog.FileItem2;
import app.util3.ScreenUtils;
import kotlin.io.FilesKt;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import androidx.appcompat.widget.PopupMenu;

import java.io.File;

public final class FileItemClickListener implements View.OnClickListener {
    public final int kind;
    public final FileActivity2.FileAdapter adapter;
    public final FileActivity2.FileAdapter.FileViewHolder holder;

    public FileItemClickListener(FileActivity2.FileAdapter fileAdapter, FileActivity2.FileAdapter.FileViewHolder fileViewHolder, int i) {
        this.kind = i;
        this.adapter = fileAdapter;
        this.holder = fileViewHolder;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                // Long press: offer a delete entry for the clicked file
                FileItem2 item = (FileItem2) this.adapter.items.get(this.holder.getAbsoluteAdapterPosition());
                PopupMenu popupMenu = new PopupMenu(view.getContext(), view);
                popupMenu.getMenu().add(0, 0, 0, "删除");
                popupMenu.setOnMenuItemClickListener(new MenuActionHandler(this.adapter, item));
                popupMenu.show();
                return;
            }
            default:
                // The position is looked up when the click happens, not when the row was bound, so
                // it indexes the adapter's list as it is at that moment.
                int adapterPosition = this.holder.getAbsoluteAdapterPosition();
                FileItem2 item = (FileItem2) this.adapter.items.get(adapterPosition);
                if (item.isDirectory) {
                    this.adapter.activity.loadDirectory(item.path);
                    return;
                }
                try {
                    File file = new File(item.path);
                    Context context = view.getContext();
                    String[] strArr = new String[1];
                    String mimeTypeFromExtension = MimeTypeMap.getSingleton().getMimeTypeFromExtension(FilesKt.getExtension(file));
                    if (mimeTypeFromExtension == null) {
                        mimeTypeFromExtension = "*/*";
                    }
                    strArr[0] = mimeTypeFromExtension;
                    String str = strArr[0];
                    Intent intent = new Intent("android.intent.action.VIEW");
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // Flag 1 is FLAG_GRANT_READ_URI_PERMISSION, which lets the receiving app read
                    // the content Uri built below on API 24 and up.
                    if (Build.VERSION.SDK_INT >= 24) {
                        intent.addFlags(1);
                    }
                    intent.setDataAndType(ScreenUtils.getUriForFile(file, context), str);
                    context.startActivity(Intent.createChooser(intent, file.getName()));
                    return;
                } catch (Exception e) {
                    // Any failure, such as no matching app or an error while building the Uri,
                    // ends here with a short toast.
                    Toast.makeText(this.adapter.activity, "打开失败", 0).show();
                    return;
                }
        }
    }
}
