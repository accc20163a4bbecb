/*
 * Click handler for the GIF screen with three actions by kind: 0 goes back, 1 picks an image, and
 * any other kind exports. Picking first needs the manage-external-storage permission; without it,
 * the permission is requested through XXPermissions with GifPermissionCallback and the picker is
 * not opened on this click. Exporting needs a chosen file and all-files access before
 * GifExportTask runs.
 */
package app.listeners;

import com.tapadoo.alerter.Alerter;
import com.zhihu.matisse.SelectionCreator;
import com.hjq.permissions.XXPermissions;
import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.Matisse;
import aa.cc.lee.GifActivity;
import aa.leke.zz.R;
import app.dialog.UiHelper;
import app.util2.ViewUtils;

import android.text.TextUtils;
import android.view.View;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Objects;

public final class GifClickListener implements View.OnClickListener {
    public final int kind;
    public final GifActivity activity;

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        GifActivity gifActivity = this.activity;
        if (kind == 0) {
            int backZero = GifActivity.ZERO;
            gifActivity.onBackPressed();
        } else if (kind != 1) {
            // An empty file-name label means no image has been chosen yet, so an error alert is
            // shown instead of exporting.
            if (TextUtils.isEmpty(gifActivity.fileNameLabel.getText().toString())) {
                Alerter alert = Alerter.create(gifActivity);
                alert.setTitle(R.string.温馨提示);
                alert.setText(R.string.请先选择图片);
                alert.setBackgroundColorInt(gifActivity.getResources().getColor(R.color.error));
                alert.show();
            } else if (!UiHelper.hasAllFilesAccess(gifActivity)) {
                UiHelper.requestAllFilesAccess(gifActivity);
            } else {
                UiHelper.showLoadingDialog(gifActivity);
                // The current time formatted as HH-mm-ss (14:05:09 becomes 14-05-09) is passed to
                // the export task alongside the activity, which is given twice.
                String format = new SimpleDateFormat("HH-mm-ss").format(new Date());
                new GifExportTask(gifActivity, gifActivity, format).execute();
            }
        } else {
            int pickZero = GifActivity.ZERO;
            Objects.requireNonNull(gifActivity);
            if (!XXPermissions.isGranted(gifActivity, "android.permission.MANAGE_EXTERNAL_STORAGE")) {
                XXPermissions request = XXPermissions.with(gifActivity);
                request.permission("android.permission.MANAGE_EXTERNAL_STORAGE");
                request.request(new GifPermissionCallback(gifActivity));
                return;
            }
            // Matisse picker limited to GIF, PNG and JPEG, one item, 120 dp grid cells, thumbnails
            // at 0.85 scale and Glide for loading; its result arrives with request code 101.
            HashSet<MimeType> hashSet = new HashSet<>();
            hashSet.add(MimeType.GIF);
            hashSet.add(MimeType.PNG);
            hashSet.add(MimeType.JPEG);
            SelectionCreator pickerBuilder = Matisse.from(gifActivity).choose(hashSet);
            pickerBuilder.countable(true);
            pickerBuilder.maxSelectable(1);
            pickerBuilder.gridExpectedSize(ViewUtils.dpToPx(120.0f));
            pickerBuilder.restrictOrientation(-1);
            pickerBuilder.thumbnailScale(0.85f);
            pickerBuilder.imageEngine(new GlideEngine());
            pickerBuilder.forResult(101);
        }
    }

    public GifClickListener(GifActivity gifActivity, int i) {
        this.kind = i;
        this.activity = gifActivity;
    }
}
