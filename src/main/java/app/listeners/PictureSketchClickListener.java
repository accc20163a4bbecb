/*
 * Routes the sketch screen's clicks by the action fixed at construction. Picking goes through the
 * Matisse picker, limited to one GIF, PNG or JPEG picture, and its result returns to
 * PictureSketchActivity under request 101. Saving opens the shared loading dialog on the UI
 * thread, then runs DispatchRunnable on a new thread.
 */
package app.listeners;

import aa.cc.lee.PictureSketchActivity;
import aa.leke.zz.R;

import android.view.View;

import app.dialog.UiHelper;
import app.util2.ViewUtils;

import com.tapadoo.alerter.Alerter;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.SelectionCreator;
import com.zhihu.matisse.engine.impl.GlideEngine;

import java.util.HashSet;

/**
 * Clicks of the sketch screen: 0 goes back, 1 picks a picture, 2 saves the sketch shown in img.
 * Without all-files access, 1 and 2 only ask for it.
 */
public final class PictureSketchClickListener implements View.OnClickListener {

    public final PictureSketchActivity activity;
    /**
     * Only 0 and 1 are tested; every other value takes the save branch.
     */
    public final int action;

    public PictureSketchClickListener(PictureSketchActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        switch (action) {
            case 0:
                activity.onBackPressed();
                break;
            case 1:
                if (!UiHelper.hasAllFilesAccess(activity)) {
                    UiHelper.requestAllFilesAccess(activity);
                } else {
                    HashSet<MimeType> types = new HashSet<>();
                    types.add(MimeType.GIF);
                    types.add(MimeType.PNG);
                    types.add(MimeType.JPEG);
                    SelectionCreator picker = Matisse.from(activity).choose(types);
                    picker.countable(true);
                    picker.maxSelectable(1);
                    // Grid cells aim at 120 dp, converted to pixels for the device's density.
                    picker.gridExpectedSize(ViewUtils.dpToPx(120.0F));
                    // -1 is ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, so the picker follows the
                    // device's rotation.
                    picker.restrictOrientation(-1);
                    picker.thumbnailScale(0.85F);
                    picker.imageEngine(new GlideEngine());
                    // The activity handles request 101.
                    picker.forResult(101);
                }
                break;
            default:
                // A missing picture is reported first, so no permission is asked for while there
                // is nothing to save.
                if (activity.bitmap == null) {
                    Alerter dialog = Alerter.create(activity);
                    dialog.setTitle(R.string.温馨提示);
                    dialog.setText(R.string.请先选择图片);
                    dialog.setBackgroundColorInt(activity.getResources().getColor(R.color.error));
                    dialog.show();
                } else if (!UiHelper.hasAllFilesAccess(activity)) {
                    UiHelper.requestAllFilesAccess(activity);
                } else {
                    // DispatchRunnable saves the picture shown in img and reports through the
                    // media scan.
                    UiHelper.showLoadingDialog(activity);
                    new Thread(new DispatchRunnable(activity)).start();
                }
                break;
        }
    }
}
