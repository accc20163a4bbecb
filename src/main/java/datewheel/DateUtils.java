/*
 * Static date helpers that build a fresh Calendar on every call, so each sees the current default
 * zone and locale and no calendar is shared between threads.
 */
package datewheel;

import java.util.Calendar;
import java.util.Date;

/**
 * Static Calendar helpers that use the default time zone and locale.
 */
public class DateUtils {
    public static final int DEFAULT_VALUE = 0;

    static {
        new ThreadLocal<>();
    }
    
    /**
     * month is one-based and is shifted to Calendar's zero-based month. Seconds and milliseconds
     * keep the current time's values, because set() leaves them untouched.
     */
    public static Date createDate(int year, int month, int day, int hour, int minute) {
        Calendar cal = Calendar.getInstance();
        // createDate(2024, 3, 5, 9, 30) sets 5 March 2024, 09:30.
        cal.set(year, month - 1, day, hour, minute);
        return cal.getTime();
    }
    
    /**
     * Returns 0 for a null date, which is also a valid value for fields such as MONTH or
     * HOUR_OF_DAY.
     */
    public static int getField(Date date, int calendarField) {
        int field = 0;
        Calendar instance = Calendar.getInstance();
        if (date != null) {
            instance.setTime(date);
            field = instance.get(calendarField);
        }
        return field;
    }
    /**
     * Weeks start on Monday, and week 1 is the one that holds 1 January; a null date gives 0.
     */
    public static int getWeekOfYear(Date date) {
        if (date == null) {
            return 0;
        }
        Calendar instance = Calendar.getInstance();
        instance.setFirstDayOfWeek(Calendar.MONDAY);//设置每周第一天为周一
        instance.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);//设置当期日期为哪周的第一天
        instance.setMinimalDaysInFirstWeek(1);//设置一年中第一周时间最短为1天
        instance.setTime(date);

        int weekOfYear = instance.get(Calendar.WEEK_OF_YEAR);
        int month = instance.get(Calendar.MONTH);
        // Six days earlier is still in the same year's numbering, and adding one gives, for
        // example, 53 when that earlier day is in week 52.
        if (weekOfYear == 1 && month != 0) { //年末几天被算作下一年第1周时，改用前一周的周数加一
            // The December days in next year's week 1 run from a Monday to at most a Saturday, so
            // going six days back always reaches the week before. For example, 30 December 2024 is
            // week 1 of 2025, while 24 December 2024 is in week 52, so the result is 53.
            instance.add(Calendar.DAY_OF_YEAR, -6);//直接设置相对天数
            weekOfYear = instance.get(Calendar.WEEK_OF_YEAR) + 1;//加一
        }
        return weekOfYear;
    }
}
