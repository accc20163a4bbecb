package app.listeners;

import aa.cc.lee.PictureHideActivity;
import app.dialog.UiHelper;
import app.util2.ViewUtils;

import android.view.View;

import java.util.HashSet;
import java.util.Objects;

/**
 * kind 0 goes back, 1 picks the first image (code 101), 2 picks the second (code 102), and any
 * other kind starts hiding.
 */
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
                // Without the permission it is requested, and the picker opens only when it is
                // already held. Each slot passes its own callback.
                if (!nb.f_2.k(pictureHideActivity, "android.permission.MANAGE_EXTERNAL_STORAGE")) {
                    nb.g_2 request = new nb.g_2(pictureHideActivity);
                    request.c("android.permission.MANAGE_EXTERNAL_STORAGE");
                    request.d(new PermissionCallback(pictureHideActivity));
                    return;
                }
                HashSet<ud.a_2> hashSet = new HashSet<>();
                hashSet.add(ud.a_2.GIF);
                hashSet.add(ud.a_2.PNG);
                hashSet.add(ud.a_2.JPEG);
                h.e_2 pickerBuilder = new h.e_2(pictureHideActivity).y(hashSet);
                pickerBuilder.A(true);
                pickerBuilder.V(1);
                pickerBuilder.Q(ViewUtils.dpToPx(120.0f));
                pickerBuilder.b0(-1);
                pickerBuilder.g0(0.85f);
                ((xd.d_2) pickerBuilder.c).j = new u.a_2();
                pickerBuilder.H(101);
                return;
            case 2:
                int secondZero = PictureHideActivity.ZERO;
                Objects.requireNonNull(pictureHideActivity);
                if (!nb.f_2.k(pictureHideActivity, "android.permission.MANAGE_EXTERNAL_STORAGE")) {
                    nb.g_2 secondRequest = new nb.g_2(pictureHideActivity);
                    secondRequest.c("android.permission.MANAGE_EXTERNAL_STORAGE");
                    secondRequest.d(new SecondPermissionCallback(pictureHideActivity));
                    return;
                }
                HashSet<ud.a_2> secondTypes = new HashSet<>();
                secondTypes.add(ud.a_2.GIF);
                secondTypes.add(ud.a_2.PNG);
                secondTypes.add(ud.a_2.JPEG);
                h.e_2 secondPicker = new h.e_2(pictureHideActivity).y(secondTypes);
                secondPicker.A(true);
                secondPicker.V(1);
                secondPicker.Q(ViewUtils.dpToPx(120.0f));
                secondPicker.b0(-1);
                secondPicker.g0(0.85f);
                ((xd.d_2) secondPicker.c).j = new u.a_2();
                // Request code 102 tells the second image apart from the first's 101. All other
                // settings match case 1.
                secondPicker.H(102);
                return;
            default:
                int saveZero = PictureHideActivity.ZERO;
                Objects.requireNonNull(pictureHideActivity);
                // Without all-files access it only requests it. The user must tap again.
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

    public PictureHideClickListener(PictureHideActivity pictureHideActivity, int i) {
        this.kind = i;
        this.activity = pictureHideActivity;
    }
}
