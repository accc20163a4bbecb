/*
 * Closes an AlertDialog when a button is clicked. Every action value, whether it has its own case
 * or falls to default, ends in the same dismiss call, so the code passed to the constructor does
 * not change the outcome.
 */
package app.listeners;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

public final class DialogDismissListener implements View.OnClickListener {

	/**
	 * This only selects a switch branch and is not read anywhere else.
	 */
	public final int action;
	public final AlertDialog dialog;

	public DialogDismissListener(AlertDialog dialog, int action) {
		this.action = action;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view) {
		switch (action) {
			case 0:
			case 3:
			case 4:
			case 8:
			case 13:
			case 15:
			case 16:
			case 23:
			case 24:
			case 25:
			case 26:
			default:
				// Values with no case of their own, negatives included, land here.
				dialog.dismiss();
				break;
			case 1:
				dialog.dismiss();
				break;
			case 2:
				dialog.dismiss();
				break;
			case 5:
				dialog.dismiss();
				break;
			case 6:
				dialog.dismiss();
				break;
			case 7:
				dialog.dismiss();
				break;
			case 9:
				dialog.dismiss();
				break;
			case 10:
				dialog.dismiss();
				break;
			case 11:
				dialog.dismiss();
				break;
			case 12:
				dialog.dismiss();
				break;
			case 14:
				dialog.dismiss();
				break;
			case 17:
				dialog.dismiss();
				break;
			case 18:
				dialog.dismiss();
				break;
			case 19:
				dialog.dismiss();
				break;
			case 20:
				dialog.dismiss();
				break;
			case 21:
				dialog.dismiss();
				break;
			case 22:
				dialog.dismiss();
				break;
		}
	}
}
