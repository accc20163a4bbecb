/*
 * Rewrites the date dialog's title on every date change. The lunar or solar form is chosen by the
 * dialog's lunar radio button at that moment.
 */
package datewheel;

import aa.daoshu.other.DatePickDoubleViewDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Shows the date the wheels settle on in the dialog's title, in the calendar of the open tab.
 */
public class TabSwitchListener implements OnDateChangeListener {
    public final DatePickDoubleViewDialog dialog;

    public TabSwitchListener(DatePickDoubleViewDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onDateChanged(Date date) {
        String text;
        if (dialog.lunarRadio.isChecked()) {
            text = DateFormatter.format(date, true);
        } else {
            // The solar form writes year, month and day without leading zeros, each followed by
            // its Chinese unit character. Either form then gets a space and DayUtils' weekday
            // name.
            text = new SimpleDateFormat("yyyy年M月d日", Locale.CHINA).format(date);
        }
        dialog.titleView.setText(text + " " + DayUtils.getWeekdayName(date.getTime()));
    }
}
