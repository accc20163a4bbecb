/*
 * Click handler for PictureWaterActivity: kind 0 goes back, kind 1 opens a one-image picker or
 * first requests MANAGE_EXTERNAL_STORAGE through WaterPermissionCallback, and any other kind opens
 * a color-picker dialog for the watermark color. The dialog starts from waterColor and ignores
 * live changes through ColorCallback.ONE. WaterColorConfirmListener handles confirmation, and
 * cancel uses a no-op listener.
 */
package app.listeners;

import aa.cc.lee.PictureWaterActivity;
import aa.leke.zz.R;

import android.content.Context;
import android.view.View;

import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;
import app.util2.ViewUtils;
import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.MimeType;
import com.hjq.permissions.XXPermissions;

import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.SelectionCreator;


import java.util.HashSet;

public final class PictureWaterClickListener implements View.OnClickListener {

    public final int kind;
    public final PictureWaterActivity activity;

    public PictureWaterClickListener(PictureWaterActivity pictureWaterActivity, int index) {
        this.kind = index;
        this.activity = pictureWaterActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                this.activity.onBackPressed();
                return;
            case 1: {
                PictureWaterActivity activity = this.activity;
                if (!XXPermissions.isGranted(activity, "android.permission.MANAGE_EXTERNAL_STORAGE")) {
                    XXPermissions request = XXPermissions.with(activity);
                    request.permission("android.permission.MANAGE_EXTERNAL_STORAGE");
                    // WaterPermissionCallback opens the same picker once every permission is
                    // granted, so both paths end with request code 101.
                    request.request(new WaterPermissionCallback(activity));
                } else {
                    HashSet<MimeType> imageTypeSet = new HashSet<>();
                    imageTypeSet.add(MimeType.GIF);
                    imageTypeSet.add(MimeType.PNG);
                    imageTypeSet.add(MimeType.JPEG);
                    // This picker setup matches the one in WaterPermissionCallback; change both
                    // together so the two paths behave the same.
                    SelectionCreator picker = Matisse.from(activity).choose(imageTypeSet);
                    picker.countable(true);
                    picker.maxSelectable(1);
                    picker.gridExpectedSize(ViewUtils.dpToPx(120.0F));
                    picker.restrictOrientation(-1);
                    picker.thumbnailScale(0.85F);
                    GlideEngine engine = new GlideEngine();
                    picker.imageEngine(engine);
                    picker.forResult(101);
                }
                return;
            }
            default: {
                PictureWaterActivity activity = this.activity;
                Context context = view.getContext();
                ColorPickerDialogBuilder builder = ColorPickerDialogBuilder.with(context);
                String title = activity.getString(R.string.水印颜色);
                builder.setTitle(title);
                // The wheel starts at the activity's current waterColor.
                builder.initialColor(activity.waterColor);
                builder.wheelType(ColorPickerView.WHEEL_TYPE.FLOWER);
                builder.density(12);
                ColorCallback colorCallback = ColorCallback.ONE;
                builder.setOnColorChangedListener(colorCallback);
                builder.setPositiveButton(activity.getString(R.string.确定), new WaterColorConfirmListener(activity));
                String cancelText = activity.getString(R.string.取消);
                NoopDialogListener cancelListener = NoopDialogListener.PICTURE_TEXT;
                builder.setNegativeButton(cancelText, cancelListener);
                // A hex edit field is shown with its text in editTextColor, and the alpha slider
                // is hidden.
                builder.showColorEdit(true);
                builder.showAlphaSlider(false);
                int color = activity.getResources().getColor(R.color.editTextColor);
                builder.setColorEditTextColor(color);
                builder.build().show();
                return;
            }
        }
    }
}
