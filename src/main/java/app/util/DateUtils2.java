/*
 * Shared static formatters using the default locale and time zone; only the time and date ones are
 * kept in fields.
 */
package app.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils2 {

    public static final SimpleDateFormat TIME_FORMAT;
    public static final SimpleDateFormat DATE_FORMAT;

    static {
        new SimpleDateFormat("yyyy-MM-dd HH:mm");
        TIME_FORMAT = new SimpleDateFormat("HH:mm");
        DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd");
        new SimpleDateFormat("yyyy-MM");
    }

    /**
     * Renders the date as zero-padded year-month-day.
     */
    public static String formatDate(Date date) {
        return DATE_FORMAT.format(date);
    }
}
