/*
 * Permission callback for the grey-picture screen: once every requested permission is granted, it
 * opens a single-image picker for GIF, PNG or JPEG with request code 101; on denial it shows a
 * short toast.
 */
package app.listeners;

import com.zhihu.matisse.SelectionCreator;
import com.hjq.permissions.OnPermissionCallback;
import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.Matisse;
import aa.cc.lee.PictureGreyActivity;
import android.widget.Toast;

import java.util.HashSet;
import java.util.List;

public class PictureSelectCallback implements OnPermissionCallback {
    public final PictureGreyActivity activity;

    public PictureSelectCallback(PictureGreyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGranted(List<String> permissions, boolean allGranted) {
        // A partial grant opens nothing.
        if (allGranted) {
            SelectionCreator imagePicker = Matisse.from(activity).choose(new HashSet<MimeType>() {{
                add(MimeType.GIF);
                add(MimeType.PNG);
                add(MimeType.JPEG);
            }});
            imagePicker.countable(true);
            imagePicker.maxSelectable(1);
            // The helper takes the grid size in dp, the orientation and the thumbnail scale, and
            // the engine it returns is set on the picker.
            GlideEngine imageEngine = PickerConfigHelper.configurePicker(120.0F, imagePicker, -1, 0.85f);
            imagePicker.imageEngine(imageEngine);
            imagePicker.forResult(101);
        }
    }

    @Override
    public void onDenied(List<String> permissions, boolean hasRequested) {
        Toast.makeText(activity, "你取消了授权，无法选择图片", Toast.LENGTH_SHORT).show();
    }
}
