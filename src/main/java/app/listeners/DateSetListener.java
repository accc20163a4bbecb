/*
 * Writes a date chosen in a picker into a screen and then starts that screen's follow-up work. The
 * action code picks both the target type and the branch. Codes 0 and 1 fill an interval endpoint
 * and recompute the interval, and code 2 fills a field and recomputes a date. Any other code, such
 * as the 3 set by the history constructor, loads a page for the chosen month and day.
 */
package app.listeners;

import aa.cc.lee.DateCalculatorActivity;
import aa.cc.lee.HistoryActivity;
import aa.cc.lee.HistoryResponseHandler;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import app.dialog.UiHelper;
import http.HttpRequest;

import java.text.DecimalFormat;

public final class DateSetListener implements DatePickerDialog.OnDateSetListener {

	public final int action;
	/**
	 * Each branch casts this according to action, so a code paired with the wrong activity throws
	 * ClassCastException.
	 */
	public final Object target;

	public DateSetListener(DateCalculatorActivity target, int action) {
		this.action = action;
		this.target = target;
	}

	public DateSetListener(HistoryActivity target) {
		this.action = 3;
		this.target = target;
	}

	@Override
	public final void onDateSet(DatePicker picker, int year, int month, int dayOfMonth) {
		switch (action) {
			case 0:
				// Picker months are zero-based, hence the +1. The "00" pattern pads to two digits
				// without truncating, so month index 2 gives "03".
				DecimalFormat decimalFormat1 = new DecimalFormat("00");
				DateCalculatorActivity activity = (DateCalculatorActivity) target;
				activity.textView1.setText(decimalFormat1.format(year) + "-" + decimalFormat1.format(month + 1) + "-" + decimalFormat1.format(dayOfMonth));
				((DateCalculatorActivity) target).calculateInterval();
				break;
			case 1:
				DecimalFormat decimalFormat2 = new DecimalFormat("00");
				DateCalculatorActivity activity2 = (DateCalculatorActivity) target;
				activity2.textView2.setText(decimalFormat2.format(year) + "-" + decimalFormat2.format(month + 1) + "-" + decimalFormat2.format(dayOfMonth));
				((DateCalculatorActivity) target).calculateInterval();
				break;
			case 2:
				DecimalFormat decimalFormat3 = new DecimalFormat("00");
				DateCalculatorActivity activity3 = (DateCalculatorActivity) target;
				activity3.textView4.setText(decimalFormat3.format(year) + "-" + decimalFormat3.format(month + 1) + "-" + decimalFormat3.format(dayOfMonth));
				((DateCalculatorActivity) target).calculateDate();
				break;
			default:
				DecimalFormat historyFormat = new DecimalFormat("00");
				HistoryActivity activity4 = (HistoryActivity) target;
				// While a VPN is reported, this whole branch is skipped, the loading dialog
				// included.
				if (!UiHelper.isVpnConnected()) {
					UiHelper.showLoadingDialog(activity4);
					// The page name uses only month and day, e.g. "0307.html", so the chosen year
					// is ignored.
					HttpRequest request = HttpRequest.create(activity4, "http://hao.360.com/histoday/" + historyFormat.format(month + 1) + historyFormat.format(dayOfMonth) + ".html");
					request.addHeader("Charset", "UTF-8");
					request.callback = new HistoryResponseHandler(activity4);
					request.send();
				}
				break;
		}

	}
}
