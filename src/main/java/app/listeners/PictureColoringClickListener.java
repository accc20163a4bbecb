/*
 * Click handler for PictureColoringActivity: kind 0 goes back, 1 launches pickImageIntent with
 * request code 101, and any other kind starts colorizing once lj holds text. When lj is empty it
 * shows an error-colored alert and starts nothing.
 */
package app.listeners;

import aa.cc.lee.ColorizeTask;
import aa.cc.lee.PictureColoringActivity;
import aa.leke.zz.R;

import android.text.TextUtils;
import android.view.View;

import app.dialog.UiHelper;
import com.tapadoo.alerter.Alerter;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class PictureColoringClickListener implements View.OnClickListener {
    public final int kind;
    public final PictureColoringActivity activity;

    public PictureColoringClickListener(PictureColoringActivity pictureColoringActivity, int i) {
        this.kind = i;
        this.activity = pictureColoringActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                this.activity.onBackPressed();
                return;
            case 1:
                this.activity.startActivityForResult(this.activity.pickImageIntent, 101);
                return;
            default:
                PictureColoringActivity activity = this.activity;
                // Text in lj is the readiness check; an empty string blocks the task.
                if (TextUtils.isEmpty(activity.lj.getText().toString())) {
                    Alerter dialog = Alerter.create(activity);
                    dialog.setTitle(R.string.温馨提示);
                    dialog.setText(R.string.请先选择图片);
                    dialog.setBackgroundColorInt(activity.getResources().getColor(R.color.error));
                    dialog.show();
                } else {
                    // The loading dialog is shown before ColorizeTask starts, and the activity is
                    // passed as both of the task's constructor arguments.
                    UiHelper.showLoadingDialog(activity);
                    new SimpleDateFormat("HH-mm-ss").format(new Date());
                    new ColorizeTask(activity, activity).execute();
                }
                return;
        }
    }
}
