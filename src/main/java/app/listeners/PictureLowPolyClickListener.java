/*
 * Routes button clicks on the low-poly picture screen by a fixed type: 0 goes back, 1 picks an
 * image, 2 starts the low-poly conversion, and any other value saves the result. Picking needs the
 * all-files storage permission first. When it is missing, PictureStoragePermissionListener
 * requests it and opens the same picker once it is granted. Conversion and saving both require the
 * activity's loadedBitmap. They then show a loading dialog before handing work to StartPolyFun or
 * to a new thread running DispatchRunnable.
 */
package app.listeners;

import com.tapadoo.alerter.Alerter;
import com.zhihu.matisse.SelectionCreator;
import com.hjq.permissions.XXPermissions;
import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.Matisse;
import aa.cc.lee.PictureLowPolyActivity;
import aa.cc.lee.lowpoly.StartPolyFun;
import aa.leke.zz.R;

import android.graphics.Color;
import android.view.View;

import app.dialog.UiHelper;
import app.util2.ViewUtils;

import java.util.HashSet;

public final class PictureLowPolyClickListener implements View.OnClickListener {
    public final int type;
    public final PictureLowPolyActivity activity;

    public PictureLowPolyClickListener(PictureLowPolyActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int i = type;
        if (i == 0) {
            activity.onBackPressed();
            return;
        }
        if (i == 1) {
            if (!XXPermissions.isGranted(activity, "android.permission.MANAGE_EXTERNAL_STORAGE")) {
                XXPermissions request = XXPermissions.with(activity);
                request.permission("android.permission.MANAGE_EXTERNAL_STORAGE");
                request.request(new PictureStoragePermissionListener(activity));
            } else {
                // Accepts GIF, PNG and JPEG with at most one selection; the chosen image returns
                // to the activity's result callback under request code 101.
                HashSet<MimeType> hashSet = new HashSet<>();
                hashSet.add(MimeType.GIF);
                hashSet.add(MimeType.PNG);
                hashSet.add(MimeType.JPEG);
                SelectionCreator picker = Matisse.from(activity).choose(hashSet);
                picker.countable(true);
                picker.maxSelectable(1);
                // Grid cells aim for 120 dp converted to pixels.
                picker.gridExpectedSize(ViewUtils.dpToPx(120.0F));
                picker.restrictOrientation(-1);
                picker.thumbnailScale(0.85f);
                GlideEngine options = new GlideEngine();
                picker.imageEngine(options);
                picker.forResult(101);
            }
        } else if (i == 2) {
            if (activity.loadedBitmap == null) {
                Alerter dialog = Alerter.create(activity);
                dialog.setTitle(R.string.温馨提示);
                dialog.setText(R.string.请先选择图片);
                dialog.setBackgroundColorInt(Color.parseColor("#F44336"));
                dialog.show();
                return;
            }
            // isProcessing is set to true after either branch, so while the flag stays true,
            // further taps show the notice instead of starting another run.
            if (!activity.isProcessing) {
                UiHelper.showLoadingDialog(activity);
                new StartPolyFun(activity).start();
            } else {
                Alerter dialog = Alerter.create(activity);
                dialog.setTitle(R.string.温馨提示);
                dialog.setText(R.string.请重新选择图片);
                dialog.setBackgroundColorInt(Color.parseColor("#4caf50"));
                dialog.show();
            }
            activity.isProcessing = true;
        } else {
            if (activity.loadedBitmap == null) {
                Alerter dialog = Alerter.create(activity);
                dialog.setTitle(R.string.温馨提示);
                dialog.setText(R.string.请先选择或者生成图片);
                dialog.setBackgroundColorInt(activity.getResources().getColor(R.color.error));
                dialog.show();
            } else if (!UiHelper.hasAllFilesAccess(activity)) {
                UiHelper.requestAllFilesAccess(activity);
            }
            else{
                UiHelper.showLoadingDialog(activity);
                new Thread(new DispatchRunnable(activity)).start();
            }
        }
    }
}
