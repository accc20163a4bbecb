/*
 * Extends the relation chain by one step on each tap. It saves a snapshot of the current state for
 * undo, appends a fixed suffix, recomputes the result, allows wife and disallows husband and
 * extra, records step "lb" and redraws.
 */
package aa.cc.lee;

import android.view.View;

public class BrotherClickListener implements View.OnClickListener{
    public final RelativeActivity activity;

    public BrotherClickListener(RelativeActivity relativeActivity){
        activity=relativeActivity;
    }

    @Override
    public void onClick(View v) {
        // Each tap adds three characters, so length 21 still passes (21 to 24), and later taps do
        // nothing.
        if(activity.relationText.length()<22){
            // The snapshot is pushed before anything changes, so undo returns to the state before
            // this tap.
            activity.history.push(new RelativeActivity.StateSnapshot(activity.currentState));
            activity.relationText.append("的弟弟");
            RelativeActivity.updateResult(activity);
            RelativeActivity.enableButton(activity, activity.wifeButton);
            RelativeActivity.disableButton(activity, activity.husbandButton);
            RelativeActivity.disableButton(activity, activity.extraButton);
            RelativeActivity.enableButton(activity, activity.clearButton);
            activity.undoButton.setEnabled(true);
            activity.currentState.addStep("lb");
            activity.updateDisplay();
        }
    }
}
