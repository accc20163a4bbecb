package app.listeners;

import aa.cc.lee.PictureLowPolyActivity;
import aa.cc.lee.lowpoly.StartPolyFun;
import aa.leke.zz.R;

import android.graphics.Color;
import android.view.View;

import app.dialog.UiHelper;
import app.util2.ViewUtils;

import java.util.HashSet;

/**
 * Handles the buttons of PictureLowPolyActivity by type: 0 goes back, 1 picks an image, 2
 * generates, and any other value saves.
 */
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
            // The picker opens only once all-files access is held. Otherwise
            // PictureStoragePermissionListener opens the same picker when access is granted.
            if (!nb.f_2.k(activity, "android.permission.MANAGE_EXTERNAL_STORAGE")) {
                nb.g_2 request = new nb.g_2(activity);
                request.c("android.permission.MANAGE_EXTERNAL_STORAGE");
                request.d(new PictureStoragePermissionListener(activity));
            } else {
                // Keep this picker setup in step with PictureStoragePermissionListener, which
                // builds the same picker through PickerConfigHelper.
                HashSet<ud.a_2> hashSet = new HashSet<>();
                hashSet.add(ud.a_2.GIF);
                hashSet.add(ud.a_2.PNG);
                hashSet.add(ud.a_2.JPEG);
                h.e_2 picker = new h.e_2<>(activity).y(hashSet);
                picker.A(true);
                picker.V(1);
                picker.Q(ViewUtils.dpToPx(120.0F));
                picker.b0(-1);
                picker.g0(0.85f);
                u.a_2 options = new u.a_2();
                ((xd.d_2) picker.c).j = options;
                picker.H(101);
            }
        } else if (i == 2) {
            if (activity.loadedBitmap == null) {
                jd.g_2 dialog = jd.g_2.a(activity);
                dialog.e(R.string.温馨提示);
                dialog.c(R.string.请先选择图片);
                dialog.b(Color.parseColor("#F44336"));
                dialog.f();
                return;
            }
            // While the flag is set, a press shows a notice instead of starting another
            // StartPolyFun.
            if (!activity.isProcessing) {
                UiHelper.showLoadingDialog(activity);
                new StartPolyFun(activity).start();
            } else {
                jd.g_2 dialog = jd.g_2.a(activity);
                dialog.e(R.string.温馨提示);
                dialog.c(R.string.请重新选择图片);
                dialog.b(Color.parseColor("#4caf50"));
                dialog.f();
            }
            // The flag is set on both branches, and this listener never clears it.
            activity.isProcessing = true;
        } else {
            if (activity.loadedBitmap == null) {
                jd.g_2 dialog = jd.g_2.a(activity);
                dialog.e(R.string.温馨提示);
                dialog.c(R.string.请先选择或者生成图片);
                dialog.b(activity.getResources().getColor(R.color.error));
                dialog.f();
            } else if (!UiHelper.hasAllFilesAccess(activity)) {
                UiHelper.requestAllFilesAccess(activity);
            }
            else{
                // The loading dialog is shown first, then the work runs off the UI thread.
                UiHelper.showLoadingDialog(activity);
                new Thread(new DispatchRunnable(activity)).start();
            }
        }
    }
}
