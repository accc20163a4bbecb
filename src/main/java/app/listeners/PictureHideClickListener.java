/*
 * Click handler for the picture-hiding screen, with the action set by kind: 0 goes back, 1 and 2
 * pick the first and second image, and any other kind starts processing. Picking needs the
 * manage-external-storage permission; if it is missing, each image requests it with its own
 * callback and the picker stays closed on that click. Processing needs all-files access and both
 * images marked ready on the activity.
 */
package app.listeners;

import com.zhihu.matisse.SelectionCreator;
import com.hjq.permissions.XXPermissions;
import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.Matisse;
import aa.cc.lee.PictureHideActivity;
import app.dialog.UiHelper;
import app.util2.ViewUtils;

import android.view.View;

import java.util.HashSet;
import java.util.Objects;

public final class PictureHideClickListener implements View.OnClickListener {
    public final int kind;
    public final PictureHideActivity activity;

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        PictureHideActivity pictureHideActivity = this.activity;
        switch (kind) {
            case 0:
                int backZero = PictureHideActivity.ZERO;
                pictureHideActivity.onBackPressed();
                return;
            case 1:
                int firstZero = PictureHideActivity.ZERO;
                Objects.requireNonNull(pictureHideActivity);
                if (!XXPermissions.isGranted(pictureHideActivity, "android.permission.MANAGE_EXTERNAL_STORAGE")) {
                    XXPermissions request = XXPermissions.with(pictureHideActivity);
                    request.permission("android.permission.MANAGE_EXTERNAL_STORAGE");
                    request.request(new PermissionCallback(pictureHideActivity));
                    return;
                }
                // Single-image Matisse picker for GIF, PNG or JPEG; request code 101 here and 102
                // in kind 2 let the activity tell the two picks apart.
                HashSet<MimeType> hashSet = new HashSet<>();
                hashSet.add(MimeType.GIF);
                hashSet.add(MimeType.PNG);
                hashSet.add(MimeType.JPEG);
                SelectionCreator pickerBuilder = Matisse.from(pictureHideActivity).choose(hashSet);
                pickerBuilder.countable(true);
                pickerBuilder.maxSelectable(1);
                pickerBuilder.gridExpectedSize(ViewUtils.dpToPx(120.0f));
                pickerBuilder.restrictOrientation(-1);
                pickerBuilder.thumbnailScale(0.85f);
                pickerBuilder.imageEngine(new GlideEngine());
                pickerBuilder.forResult(101);
                return;
            case 2:
                int secondZero = PictureHideActivity.ZERO;
                Objects.requireNonNull(pictureHideActivity);
                if (!XXPermissions.isGranted(pictureHideActivity, "android.permission.MANAGE_EXTERNAL_STORAGE")) {
                    XXPermissions secondRequest = XXPermissions.with(pictureHideActivity);
                    secondRequest.permission("android.permission.MANAGE_EXTERNAL_STORAGE");
                    // PermissionCallback2 rather than PermissionCallback, keeping the second
                    // pick's permission result separate from the first.
                    secondRequest.request(new PermissionCallback2(pictureHideActivity));
                    return;
                }
                HashSet<MimeType> secondTypes = new HashSet<>();
                secondTypes.add(MimeType.GIF);
                secondTypes.add(MimeType.PNG);
                secondTypes.add(MimeType.JPEG);
                SelectionCreator secondPicker = Matisse.from(pictureHideActivity).choose(secondTypes);
                secondPicker.countable(true);
                secondPicker.maxSelectable(1);
                secondPicker.gridExpectedSize(ViewUtils.dpToPx(120.0f));
                secondPicker.restrictOrientation(-1);
                secondPicker.thumbnailScale(0.85f);
                secondPicker.imageEngine(new GlideEngine());
                secondPicker.forResult(102);
                return;
            default:
                int saveZero = PictureHideActivity.ZERO;
                Objects.requireNonNull(pictureHideActivity);
                // Without all-files access it is requested, and nothing else happens on this
                // click.
                if (!UiHelper.hasAllFilesAccess(pictureHideActivity)) {
                    UiHelper.requestAllFilesAccess(pictureHideActivity);
                } else if (pictureHideActivity.firstImageReady && pictureHideActivity.secondImageReady) {
                    pictureHideActivity.secondImageReady = false;
                    pictureHideActivity.firstImageReady = false;
                    UiHelper.showLoadingDialog(pictureHideActivity);
                    new PictureHideController(pictureHideActivity).start();
                }
                return;
        }
    }

    /**
     * kind is not range-checked, so any value outside 0 to 2 acts as the processing button.
     */
    public PictureHideClickListener(PictureHideActivity pictureHideActivity, int i) {
        this.kind = i;
        this.activity = pictureHideActivity;
    }
}
