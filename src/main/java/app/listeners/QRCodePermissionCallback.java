/*
 * Handles the result of the all-files request made for QRCodeActivity. A complete grant opens the
 * Matisse picker for a single GIF, PNG or JPEG picture, a partial grant does nothing, and a denial
 * only shows a short toast.
 */
package app.listeners;

import aa.cc.lee.QRCodeActivity;

import android.widget.Toast;

import app.util2.ViewUtils;

import com.hjq.permissions.OnPermissionCallback;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.SelectionCreator;
import com.zhihu.matisse.engine.impl.GlideEngine;

import java.util.HashSet;
import java.util.List;

/**
 * Opens the picker once all-files access has been requested from QRCodeClickListener.
 */
public class QRCodePermissionCallback implements OnPermissionCallback {
    public final QRCodeActivity activity;

    public QRCodePermissionCallback(QRCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGranted(List<String> granted, boolean all) {
        // Only a full grant opens the picker, with the same settings as the direct path.
        if (all) {
            HashSet<MimeType> types = new HashSet<>();
            types.add(MimeType.GIF);
            types.add(MimeType.PNG);
            types.add(MimeType.JPEG);
            SelectionCreator picker = Matisse.from(activity).choose(types);
            picker.countable(true);
            picker.maxSelectable(1);
            picker.gridExpectedSize(ViewUtils.dpToPx(120.0F));
            // -1 leaves the picker's orientation unlocked.
            picker.restrictOrientation(-1);
            picker.thumbnailScale(0.85F);
            picker.imageEngine(new GlideEngine());
            // The chosen picture comes back to QRCodeActivity under request 101.
            picker.forResult(101);
        }
    }

    @Override
    public void onDenied(List<String> denied, boolean never) {
        // Runs for any denial, permanent or not; the picker stays closed and nothing else changes.
        Toast.makeText(activity, "\u4f60\u53d6\u6d88\u4e86\u6388\u6743\uff0c\u65e0\u6cd5\u9009\u62e9\u56fe\u7247", Toast.LENGTH_SHORT).show();
    }
}
