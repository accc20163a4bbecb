package app.listeners;

import com.tapadoo.alerter.Alerter;
import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.SelectionCreator;
import aa.cc.lee.PictureGreyActivity;
import aa.leke.zz.R;
import app.dialog.UiHelper;
import app.util2.ViewUtils;
import com.hjq.permissions.XXPermissions;

import android.view.View;

import java.util.HashSet;

/**
 * Click handler for the grey-removal screen. Action 0 goes back, 1 picks an image, and any other
 * value processes the image.
 */
public final class PictureGreyClickListener implements View.OnClickListener {
    public final int action;
    public final PictureGreyActivity activity;

    public PictureGreyClickListener(PictureGreyActivity pictureGreyActivity, int action) {
        this.action = action;
        this.activity = pictureGreyActivity;
    }

    @Override
    public final void onClick(View view) {

        switch (action) {
            case 0:
                //返回键
                PictureGreyActivity pictureGreyActivity = this.activity;
                pictureGreyActivity.onBackPressed();
                break;
            case 1:
                PictureGreyActivity listener2 = this.activity;

                //选择图片
                if (!XXPermissions.isGranted(listener2, "android.permission.MANAGE_EXTERNAL_STORAGE")) {
                    // Without all-files permission, a permission request is made instead of
                    // opening the picker. PictureSelectCallback receives the outcome.
                    XXPermissions request = XXPermissions.with(listener2);
                    request.permission("android.permission.MANAGE_EXTERNAL_STORAGE");
                    request.request(new PictureSelectCallback(listener2));
                } else {
                    //启动媒体选择器
                    HashSet<MimeType> mediaType = new HashSet<>();
                    // Only GIF, PNG and JPEG files are offered.
                    mediaType.add(MimeType.GIF);
                    mediaType.add(MimeType.PNG);
                    mediaType.add(MimeType.JPEG);
                    SelectionCreator picker = Matisse.from(listener2).choose(mediaType);
                    picker.countable(true);
                    picker.maxSelectable(1);
                    // 120 dp is converted to pixels for the current screen density.
                    picker.gridExpectedSize(ViewUtils.dpToPx(120.0F));
                    picker.restrictOrientation(-1);
                    picker.thumbnailScale(0.85f);
                    picker.imageEngine(new GlideEngine());
                    picker.forResult(101);
                }
                break;
            default:
                //图层去灰
                PictureGreyActivity listener = this.activity;

                //检查是否有图片
                if (listener.greyBitmap == null) {
                    // With no image chosen, a hint dialog is shown and nothing is processed.
                    Alerter dialog = Alerter.create(listener);
                    dialog.setTitle(R.string.温馨提示);
                    dialog.setText(R.string.请先选择图片);
                    dialog.setBackgroundColorInt(listener.getResources().getColor(R.color.error));
                    dialog.show();
                } else {
                    //申请存储权限
                    if (!UiHelper.hasAllFilesAccess(listener)) {
                        // Processing does not start after this request, so the user has to click
                        // again once access is granted. On that click the loading dialog opens
                        // first, then DispatchRunnable runs off the UI thread.
                        UiHelper.requestAllFilesAccess(listener);
                    } else {
                        //打开等待对话框
                        UiHelper.showLoadingDialog(listener);
                        //打开线程
                        new Thread(new DispatchRunnable(listener)).start();
                    }
                }
                break;
        }

    }
}
