package app.listeners;

import aa.cc.lee.PicturePixelActivity;
import aa.leke.zz.R;

import android.view.View;

import alert.MessageDialog;
import app.dialog.UiHelper;
import app.util2.ViewUtils;
import engine.PickerOptions;
import mimetype.ImageType;
import permission.PermissionChecker;
import permission.PermissionRequest2;
import selection.ConfigHolder;
import selector.PickerBuilder;

import java.io.File;
import java.util.HashSet;

/**
 * kind 0 goes back, 1 picks a source image, and any other value pixelates the selected image.
 */
public final class PixelClickListener implements android.view.View.OnClickListener {
    public final int kind;
    public final PicturePixelActivity activity;

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                activity.onBackPressed();
                break;
            case 1:
                // Without all-files access, a permission request is made and
                // PicturePermissionCallback opens the picker after the grant. With access, the
                // picker opens at once.
                if (!PermissionChecker.isGranted(activity, "android.permission.MANAGE_EXTERNAL_STORAGE")) {
                    PermissionRequest2 request = new PermissionRequest2(activity);
                    request.permission("android.permission.MANAGE_EXTERNAL_STORAGE");
                    request.request(new PicturePermissionCallback(activity));
                } else {
                    HashSet<ImageType> imageTypes = new HashSet<>();
                    imageTypes.add(ImageType.GIF);
                    imageTypes.add(ImageType.PNG);
                    imageTypes.add(ImageType.JPEG);
                    // Same picker setup as PicturePermissionCallback: one GIF, PNG or JPEG image,
                    // 120 dp grid cells and 0.85 thumbnail scale. Both paths use request code 101.
                    PickerBuilder v = new PickerBuilder<>(activity).choose(imageTypes);
                    v.countable(true);
                    v.maxSelectable(1);
                    v.gridExpectedSize(ViewUtils.dpToPx(120.0F));
                    v.restrictOrientation(-1);
                    v.thumbnailScale(0.85F);
                    PickerOptions options = new PickerOptions();
                    ((ConfigHolder) v.spec).options = options;
                    v.forResult(101);
                }
                break;
            default:
                // Pixelation needs a picked image. Without one, only a warning dialog is shown.
                if (activity.selectedImage == null) {
                    MessageDialog dialog = MessageDialog.create(activity);
                    dialog.setTitle(R.string.温馨提示);
                    dialog.setText(R.string.请先选择图片);
                    dialog.setBackgroundColor(activity.getResources().getColor(R.color.error));
                    dialog.show();
                } else {
                    // The loading dialog opens before the worker thread starts, and the seek bar's
                    // current progress is passed to the thread.
                    UiHelper.showLoadingDialog(activity);
                    File file = activity.createOutputFile();
                    activity.new PixelateThread(activity.imagePath, activity.image, file, activity.seekbar1.getProgress()).start();
                }
        }
    }

    public PixelClickListener(PicturePixelActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }
}
