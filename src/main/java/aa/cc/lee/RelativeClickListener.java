/*
 * Click handler that adds one fixed relation step to the activity's relation text, saves an undo
 * snapshot first, refreshes the result, and switches which relation buttons can be pressed.
 */
package aa.cc.lee;

import android.view.View;

/**
 * 关系选项点击事件
 *
 */
public class RelativeClickListener implements View.OnClickListener {


	public final RelativeActivity activity;

	public RelativeClickListener(RelativeActivity ra) {
		activity = ra;
	}

	@Override
	public void onClick(View view) {
		// Only acts while the text is under 22 characters, so clicks past that length do nothing.
		if (activity.relationText.length() < 22) {
			// The snapshot is pushed before any change, so undo returns to the state from before
			// this click.
			activity.history.push(new RelativeActivity.StateSnapshot(activity.currentState));
			activity.relationText.append("的哥哥");
			RelativeActivity.updateResult(activity);

			RelativeActivity.enableButton(activity, activity.wifeButton);
			RelativeActivity.disableButton(activity, activity.husbandButton);
			RelativeActivity.disableButton(activity, activity.extraButton);
			RelativeActivity.enableButton(activity, activity.clearButton);
			activity.undoButton.setEnabled(true);
			activity.currentState.addStep("ob");
			activity.updateDisplay();
		}
	}
}
