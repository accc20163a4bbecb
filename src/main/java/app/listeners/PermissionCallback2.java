/*
 * Handles the outcome of a permission request made for PictureHideActivity. When every requested
 * permission is granted, it opens a Matisse picker limited to one GIF, PNG or JPEG image, and the
 * result comes back under request code 102. A denial only shows a short toast.
 */
package app.listeners;

import aa.cc.lee.PictureHideActivity;

import android.widget.Toast;

import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.SelectionCreator;

import com.hjq.permissions.OnPermissionCallback;

import com.zhihu.matisse.engine.impl.GlideEngine;

import com.zhihu.matisse.MimeType;



import java.util.HashSet;
import java.util.List;

public class PermissionCallback2 implements OnPermissionCallback {
    public final PictureHideActivity activity;

    public PermissionCallback2(PictureHideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGranted(List<String> permissions, boolean all) {
        // A partial grant, where all is false, does nothing: it neither opens the picker nor shows
        // the toast.
        if (all) {
            //图片格式的过滤
            HashSet<MimeType> types = new HashSet<>();
            types.add(MimeType.GIF);
            types.add(MimeType.PNG);
            types.add(MimeType.JPEG);

            PictureHideActivity activity = this.activity;
            SelectionCreator builder = Matisse.from(activity)
                    .choose(types);
            // countable with maxSelectable 1 allows exactly one image to be picked.
            builder.countable(true);
            builder.maxSelectable(1);

            // Sets grid cells of about 120 dp, passes -1 as the orientation and scales thumbnails
            // by 0.85. The engine it returns is then installed on the builder.
            GlideEngine pickerOptions = PickerConfigHelper.configurePicker(120.0F, builder, -1, 0.85F);
            builder.imageEngine(pickerOptions);

            // The chosen image comes back to the activity's activity-result callback with request
            // code 102.
            builder.forResult(102);
        }
    }

    @Override
    public void onDenied(List<String> permissions, boolean never) {
        Toast.makeText(activity, "你取消了授权，无法选择图片", Toast.LENGTH_SHORT).show();
    }
}
