/*
 * Handles the buttons of DateCalculatorActivity in one listener chosen by an index. Index 0 goes
 * back. Indexes 1 and 2 open a date picker preset to today with DateSetListener index 0 or 1, and
 * any other index opens one with DateSetListener index 2. That listener index is how the chosen
 * date reaches the right field of the activity.
 */
package app.listeners;

import aa.cc.lee.DateCalculatorActivity;

import android.app.DatePickerDialog;
import android.view.View;

import java.util.Calendar;

public final class DateCalculatorClickListener implements View.OnClickListener {
    public final int kind;
    public final DateCalculatorActivity activity;

    /**
     * Any index other than 0, 1 or 2 falls through to the default branch.
     */
    public DateCalculatorClickListener(DateCalculatorActivity activity, int index) {
        this.kind = index;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0: {
                DateCalculatorActivity activity = this.activity;
                activity.onBackPressed();
                break;
            }
            case 1: {
                DateCalculatorActivity activity = this.activity;
                // Calendar.MONTH is zero-based, and DatePickerDialog expects a zero-based month
                // too, so the value is passed on without adjustment; in March it is 2.
                final Calendar c = Calendar.getInstance();
                int mYear = c.get(Calendar.YEAR);
                int mMonth = c.get(Calendar.MONTH);
                int mDay = c.get(Calendar.DAY_OF_MONTH);
                //参数分别为Context，事件监听器，年，月，日
                new DatePickerDialog(
                        activity,
                        new DateSetListener(activity, 0),
                        mYear,
                        mMonth,
                        mDay
                ).show();
                break;
            }
            case 2: {
                DateCalculatorActivity activity = this.activity;
                final Calendar c = Calendar.getInstance();
                int mYear = c.get(Calendar.YEAR);
                int mMonth = c.get(Calendar.MONTH);
                int mDay = c.get(Calendar.DAY_OF_MONTH);
                //参数分别为Context，事件监听器，年，月，日
                new DatePickerDialog(
                        activity,
                        new DateSetListener(activity, 1),
                        mYear,
                        mMonth,
                        mDay
                ).show();
                break;
            }
            default: {
                DateCalculatorActivity activity = this.activity;
                final Calendar c = Calendar.getInstance();
                int mYear = c.get(Calendar.YEAR);
                int mMonth = c.get(Calendar.MONTH);
                int mDay = c.get(Calendar.DAY_OF_MONTH);
                //参数分别为Context，事件监听器，年，月，日
                new DatePickerDialog(
                        activity,
                        new DateSetListener(activity, 2),
                        mYear,
                        mMonth,
                        mDay
                ).show();
                break;
            }
        }
    }
}
