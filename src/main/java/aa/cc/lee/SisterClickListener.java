/*
 * Extends the relation chain by one step on each tap. It saves a snapshot for undo, appends a
 * fixed suffix, recomputes the result, allows husband and disallows wife and extra (the reverse of
 * the brother listener), records step "os" and redraws.
 */
package aa.cc.lee;

import android.view.View;

public class SisterClickListener implements View.OnClickListener{
    public final RelativeActivity activity;

    public SisterClickListener(RelativeActivity relativeActivity){
        activity=relativeActivity;
    }

    @Override
    public void onClick(View v) {
        // Each step adds three characters, so length 21 still passes (21 to 24) and later taps do
        // nothing.
        if(activity.relationText.length()<22){
            // The snapshot is taken before anything changes, so undo returns to the state before
            // this tap.
            activity.history.push(new RelativeActivity.StateSnapshot(activity.currentState));
            activity.relationText.append("的姐姐");
            RelativeActivity.updateResult(activity);
            RelativeActivity.enableButton(activity, activity.husbandButton);
            RelativeActivity.disableButton(activity, activity.wifeButton);
            RelativeActivity.disableButton(activity, activity.extraButton);
            RelativeActivity.enableButton(activity, activity.clearButton);
            activity.undoButton.setEnabled(true);
            activity.currentState.addStep("os");
            activity.updateDisplay();
        }
    }
}
