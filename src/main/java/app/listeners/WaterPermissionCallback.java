/*
 * Receives the result of PictureWaterActivity's storage-permission request. When every requested
 * permission is granted it opens the single-image picker; a denial shows a short toast.
 */
package app.listeners;

import aa.cc.lee.PictureWaterActivity;

import android.widget.Toast;

import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.MimeType;
import com.hjq.permissions.OnPermissionCallback;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.SelectionCreator;


import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class WaterPermissionCallback implements OnPermissionCallback {
    public final PictureWaterActivity activity;

    public WaterPermissionCallback(PictureWaterActivity activity1) {
        this.activity = activity1;
    }

    @Override
    public void onGranted(List<String> granted, boolean all) {
        // When all is false this method does nothing, so a partial grant opens no picker here.
        if (all) {
            Set<MimeType> imageTypeSet = new HashSet<>();
            imageTypeSet.add(MimeType.GIF);
            imageTypeSet.add(MimeType.PNG);
            imageTypeSet.add(MimeType.JPEG);
            PictureWaterActivity activity = this.activity;
            SelectionCreator picker = Matisse.from(activity).choose(imageTypeSet);
            picker.countable(true);
            picker.maxSelectable(1);
            picker.gridExpectedSize(app.util2.ViewUtils.dpToPx(120.0F));
            picker.restrictOrientation(-1);
            picker.thumbnailScale(0.85F);
            GlideEngine engine = new GlideEngine();
            picker.imageEngine(engine);
            // The result returns to the activity under request code 101, the same code
            // PictureWaterClickListener uses.
            picker.forResult(101);
        }
    }

    @Override
    public void onDenied(List<String> denied, boolean never) {
        // The message is the same whether or not never is set.
        Toast.makeText(activity, "\u4f60\u53d6\u6d88\u4e86\u6388\u6743\uff0c\u65e0\u6cd5\u9009\u62e9\u56fe\u7247", Toast.LENGTH_SHORT).show();
    }
}
