package app.listeners;

import aa.cc.lee.PictureGreyActivity;
import aa.leke.zz.R;
import app.dialog.UiHelper;
import app.util2.ViewUtils;
import h.e_2;
import nb.f_2;
import xd.d_2;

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
                if (!f_2.k(listener2, "android.permission.MANAGE_EXTERNAL_STORAGE")) {
                    // Without all-files permission, a permission request is made instead of
                    // opening the picker. PictureSelectCallback receives the outcome.
                    nb.g_2 request = new nb.g_2(listener2);
                    request.c("android.permission.MANAGE_EXTERNAL_STORAGE");
                    request.d(new PictureSelectCallback(listener2));
                } else {
                    //启动媒体选择器
                    HashSet<ud.a_2> mediaType = new HashSet<>();
                    // Only GIF, PNG and JPEG files are offered.
                    mediaType.add(ud.a_2.GIF);
                    mediaType.add(ud.a_2.PNG);
                    mediaType.add(ud.a_2.JPEG);
                    e_2 picker = new e_2<>(listener2).y(mediaType);
                    picker.A(true);
                    picker.V(1);
                    // 120 dp is converted to pixels for the current screen density.
                    picker.Q(ViewUtils.dpToPx(120.0F));
                    picker.b0(-1);
                    picker.g0(0.85f);
                    ((d_2) picker.c).j = new u.a_2();
                    picker.H(101);
                }
                break;
            default:
                //图层去灰
                PictureGreyActivity listener = this.activity;

                //检查是否有图片
                if (listener.greyBitmap == null) {
                    // With no image chosen, a hint dialog is shown and nothing is processed.
                    jd.g_2 dialog = jd.g_2.a(listener);
                    dialog.e(R.string.温馨提示);
                    dialog.c(R.string.请先选择图片);
                    dialog.b(listener.getResources().getColor(R.color.error));
                    dialog.f();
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
