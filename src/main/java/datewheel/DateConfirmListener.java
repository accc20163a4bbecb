/*
 * Runs when the double date dialog confirms a date. It copies the date into the event being
 * edited, then refreshes the editor and closes the dialog.
 */
package datewheel;

import aa.daoshu.main.AddEventActivity;
import aa.daoshu.other.DatePickDoubleViewDialog;

import app.event.EventBean;

import java.util.Date;

/**
 * Confirm of the event editor's date dialog: stores the date and whether it was picked on the
 * lunar tab in the event, shows it and closes the dialog.
 */
public class DateConfirmListener implements OnDateSelectListener {
    public final EventBean event;
    public final DatePickDoubleViewDialog dialog;
    public final AddEventActivity activity;

    public DateConfirmListener(EventBean event, DatePickDoubleViewDialog dialog, AddEventActivity activity) {
        this.event = event;
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public void onDateSelected(Date date) {
        event.targetDay = date.getTime();
        // The lunar flag is read from the dialog's radio button at the moment of confirming.
        event.lunarDate = dialog.lunarRadio.isChecked();
        // The event is updated before refreshDate, so the editor shows the new date.
        activity.refreshDate();
        dialog.dismiss();
    }
}
