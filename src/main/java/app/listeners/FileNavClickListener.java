/*
 * Handles the navigation buttons of FileActivity2. Kind 0 closes the screen. Kind 1 moves the
 * listing up one directory but stops at the storage root. Any other kind stores result_viewPager
 * as true in the "sp" preferences and then closes the screen.
 */
package app.listeners;

import aa.cc.lee.FileActivity2;

import android.app.Activity;
import android.os.Environment;
import android.view.View;

import java.io.File;

public final class FileNavClickListener implements View.OnClickListener {

    public final int kind;
    public final FileActivity2 activity;

    public FileNavClickListener(FileActivity2 activity, int index) {
        this.kind = index;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0: {
                Activity activity = this.activity;
                activity.finish();
                break;
            }
            case 1: {
                FileActivity2 activity = this.activity;
                File currentDir = new File(activity.currentPath);
                String parentPath = currentDir.getParent();
                // getParent gives null at the file system root, so there is nowhere higher to go.
                if (parentPath == null || parentPath.isEmpty()) {
                    // 没有上级目录
                    return;
                }
                // Blocks leaving the storage root: if the root is /storage/emulated/0, its parent
                // is /storage/emulated, so an Up tap from the root returns here.
                if (parentPath.equals(Environment.getExternalStorageDirectory().getParent())) {
                    return;
                }
                activity.loadDirectory(parentPath);
                break;
            }
            default: {
                Activity activity = this.activity;
                activity.getSharedPreferences("sp", Activity.MODE_PRIVATE).edit().putBoolean("result_viewPager", true).apply();
                activity.finish();
                break;
            }
        }
    }
}
