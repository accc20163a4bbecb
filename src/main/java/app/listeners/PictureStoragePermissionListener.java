/*
 * Receives the result of the storage permission request made by the low-poly picture screen and,
 * when every requested permission is granted, opens the single-image picker for GIF, PNG and JPEG
 * with request code 101.
 */
package app.listeners;

import com.zhihu.matisse.SelectionCreator;
import com.hjq.permissions.OnPermissionCallback;
import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.Matisse;
import aa.cc.lee.PictureLowPolyActivity;

import android.widget.Toast;

import java.util.HashSet;
import java.util.List;

public class PictureStoragePermissionListener implements OnPermissionCallback {
    public final PictureLowPolyActivity activity;

    public PictureStoragePermissionListener(PictureLowPolyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGranted(List<String> permissions, boolean all) {
        // A partial grant (all is false) does nothing, leaving the user on the screen without a
        // picker.
        if (all) {
            HashSet<MimeType> hashSet = new HashSet<>();
            hashSet.add(MimeType.GIF);
            hashSet.add(MimeType.PNG);
            hashSet.add(MimeType.JPEG);
            SelectionCreator picker = Matisse.from(activity).choose(hashSet);
            picker.countable(true);
            picker.maxSelectable(1);
            // The helper gets the same 120, -1 and 0.85 values that the click listener sets
            // directly, and the engine it returns is installed on the picker.
            GlideEngine options = PickerConfigHelper.configurePicker(120.0F, picker, -1, 0.85f);
            picker.imageEngine(options);
            picker.forResult(101);
        }
    }

    @Override
    public void onDenied(List<String> list, boolean z) {
        Toast.makeText(activity, "\u4f60\u53d6\u6d88\u4e86\u6388\u6743\uff0c\u65e0\u6cd5\u9009\u62e9\u56fe\u7247", Toast.LENGTH_SHORT).show();
    }
}
