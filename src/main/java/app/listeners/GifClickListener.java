package app.listeners;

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

/**
 * kind 0 goes back, kind 1 picks an image, and any other kind exports.
 */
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
            // shown.
            if (TextUtils.isEmpty(gifActivity.fileNameLabel.getText().toString())) {
                jd.g_2 alert = jd.g_2.a(gifActivity);
                alert.e(R.string.温馨提示);
                alert.c(R.string.请先选择图片);
                alert.b(gifActivity.getResources().getColor(R.color.error));
                alert.f();
            } else if (!UiHelper.hasAllFilesAccess(gifActivity)) {
                UiHelper.requestAllFilesAccess(gifActivity);
            } else {
                UiHelper.showLoadingDialog(gifActivity);
                // The current time formatted as HH-mm-ss goes to the export, e.g. 14:05:09 gives
                // "14-05-09". Two exports within one second get the same value.
                String format = new SimpleDateFormat("HH-mm-ss").format(new Date());
                new GifExportTask(gifActivity, gifActivity, format).b();
            }
        } else {
            int pickZero = GifActivity.ZERO;
            Objects.requireNonNull(gifActivity);
            // Without the permission it is requested and GifPermissionCallback takes over. The
            // picker below runs only when the permission is already held.
            if (!nb.f_2.k(gifActivity, "android.permission.MANAGE_EXTERNAL_STORAGE")) {
                nb.g_2 request = new nb.g_2(gifActivity);
                request.c("android.permission.MANAGE_EXTERNAL_STORAGE");
                request.d(new GifPermissionCallback(gifActivity));
                return;
            }
            HashSet<ud.a_2> hashSet = new HashSet<>();
            hashSet.add(ud.a_2.GIF);
            hashSet.add(ud.a_2.PNG);
            hashSet.add(ud.a_2.JPEG);
            h.e_2 pickerBuilder = new h.e_2(gifActivity).y(hashSet);
            pickerBuilder.A(true);
            pickerBuilder.V(1);
            // GIF, PNG and JPEG, single selection, 120 dp converted to pixels; the same settings
            // as PictureSelectCallback.
            pickerBuilder.Q(ViewUtils.dpToPx(120.0f));
            pickerBuilder.b0(-1);
            pickerBuilder.g0(0.85f);
            ((xd.d_2) pickerBuilder.c).j = new u.a_2();
            pickerBuilder.H(101);
        }
    }

    public GifClickListener(GifActivity gifActivity, int i) {
        this.kind = i;
        this.activity = gifActivity;
    }
}
