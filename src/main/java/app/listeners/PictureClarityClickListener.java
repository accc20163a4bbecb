/*
 * Handles the buttons of PictureClarityActivity. Kind 0 goes back. Kind 1 launches the activity's
 * image-picker intent with request code 101, so the result comes back through that activity's
 * result handling. Any other kind first checks the lj field: when it is empty, an error-coloured
 * Alerter is shown and nothing runs; otherwise a loading dialog appears and a ClarityTask is
 * started for the activity.
 */
package app.listeners;

import aa.cc.lee.ClarityTask;
import aa.cc.lee.PictureClarityActivity;
import aa.leke.zz.R;

import app.dialog.UiHelper;

import android.text.TextUtils;
import android.view.View;

import java.text.SimpleDateFormat;
import java.util.Date;

import com.tapadoo.alerter.Alerter;

public final class PictureClarityClickListener implements View.OnClickListener {

    public final int kind;
    public final PictureClarityActivity activity;

    public PictureClarityClickListener(PictureClarityActivity activity, int index) {
        this.kind = index;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0: {
                PictureClarityActivity activity = this.activity;
                activity.onBackPressed();
                break;
            }
            case 1: {
                PictureClarityActivity activity = this.activity;
                activity.startActivityForResult(activity.pickImageIntent, 101);
                break;
            }
            default: {
                PictureClarityActivity activity = this.activity;
                // The empty check keeps the task from starting with no input.
                if (TextUtils.isEmpty(activity.lj.getText().toString())) {
                    Alerter dialog = Alerter.create(activity);
                    dialog.setTitle(R.string.温馨提示);
                    dialog.setText(R.string.请先选择图片);
                    dialog.setBackgroundColorInt(activity.getResources().getColor(R.color.error));
                    dialog.show();
                } else {
                    UiHelper.showLoadingDialog(activity);
                    SimpleDateFormat sdf = new SimpleDateFormat("HH-mm-ss");
                    Date date = new Date();
                    sdf.format(date);
                    // The activity is passed for both of ClarityTask's constructor arguments, and
                    // start runs the task.
                    new ClarityTask(activity, activity).start();
                }
                break;
            }
        }
    }
}
