/*
 * Click handler for the pixelate screen, with three jobs picked by kind: 0 goes back, 1 opens an
 * image picker, and any other value pixelates the chosen image. Picking first checks the all-files
 * storage permission. If it is missing, a request is made and PicturePermissionCallback opens the
 * picker after a grant; otherwise the picker opens at once with the same settings. Pixelating
 * needs a selected image. It then shows the shared loading dialog, creates the output file and
 * starts a PixelateThread with the slider's current value.
 */
package app.listeners;

import aa.cc.lee.PicturePixelActivity;
import aa.leke.zz.R;

import android.view.View;

import com.tapadoo.alerter.Alerter;
import app.dialog.UiHelper;
import app.util2.ViewUtils;
import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.MimeType;
import com.hjq.permissions.XXPermissions;


import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.SelectionCreator;

import java.io.File;
import java.util.HashSet;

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
                if (!XXPermissions.isGranted(activity, "android.permission.MANAGE_EXTERNAL_STORAGE")) {
                    XXPermissions request = XXPermissions.with(activity);
                    request.permission("android.permission.MANAGE_EXTERNAL_STORAGE");
                    request.request(new PicturePermissionCallback(activity));
                } else {
                    HashSet<MimeType> imageTypes = new HashSet<>();
                    imageTypes.add(MimeType.GIF);
                    imageTypes.add(MimeType.PNG);
                    imageTypes.add(MimeType.JPEG);
                    SelectionCreator v = Matisse.from(activity).choose(imageTypes);
                    v.countable(true);
                    v.maxSelectable(1);
                    // The grid size is given in dp and converted to pixels, so cells keep the same
                    // physical size on screens of any density.
                    v.gridExpectedSize(ViewUtils.dpToPx(120.0F));
                    v.restrictOrientation(-1);
                    v.thumbnailScale(0.85F);
                    GlideEngine options = new GlideEngine();
                    v.imageEngine(options);
                    v.forResult(101);
                }
                break;
            default:
                // Without a selected image only an error banner shows; no loading dialog, output
                // file or thread is created.
                if (activity.selectedImage == null) {
                    Alerter dialog = Alerter.create(activity);
                    dialog.setTitle(R.string.温馨提示);
                    dialog.setText(R.string.请先选择图片);
                    dialog.setBackgroundColorInt(activity.getResources().getColor(R.color.error));
                    dialog.show();
                } else {
                    UiHelper.showLoadingDialog(activity);
                    File file = activity.createOutputFile();
                    // The slider value is read at click time, so moving the slider later does not
                    // change a job that is already running.
                    activity.new PixelateThread(activity.imagePath, activity.image, file, activity.seekbar1.getProgress()).start();
                }
        }
    }

    public PixelClickListener(PicturePixelActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }
}
