/*
 * sortList walks the events once. It skips those that do not repeat, have an out-of-range unit, or
 * already lie today or later. Each overdue event is advanced by calling step with growing
 * multiples of its repeat until the result reaches midnight today, then written back through the
 * dao. step does the arithmetic for one multiple: lunar months and years go through LunarCalendar,
 * everything else through java.util.Calendar. The list itself is never reordered.
 */
package helpers;

import app.event.EventBean;
import app.event.EventDao;

import datewheel.LunarCalendar;

import java.util.Calendar;
import java.util.List;

/**
 * Brings repeating events up to date: an event whose day has passed moves on by its repeat
 * (repeatNum times the unit: 1 day, 2 week, 3 month, 4 year; 0 does not repeat) until it lies
 * today or later, and is saved. Lunar events step months and years in the lunar calendar.
 */
public final class ListSortHelper {

    public static void sortList(List<EventBean> events, EventDao dao) {
        // Midnight at the start of today, in the default time zone, is the cutoff, so an event at
        // any time today is left as it is.
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        for (EventBean event : events) {
            if (event.repeatUnits <= 0 || event.repeatUnits > 4 || event.repeatNum <= 0
                    || event.targetDay >= today.getTimeInMillis()) {
                continue;
            }
            // each try steps from the event's own day, so a day 31 cut to 28 in February is
            // back to 31 in March
            long next = event.targetDay;
            // Example: a weekly event (unit 2, repeatNum 1) that is 20 days overdue tries +7 and
            // +14 days, both still before today, and keeps +21 days. Each try lies further ahead
            // than the last, so the loop ends.
            for (int n = 1; next < today.getTimeInMillis(); n++) {
                next = step(event.targetDay, event.repeatUnits, event.repeatNum * n, event.lunarDate);
            }
            event.targetDay = next;
            dao.updateEvent(event);
        }
    }

    /** The date one repeat after millis. */
    public static long step(long millis, int unit, int count, boolean lunar) {
        // Solar events, and lunar events stepped by day or week, fall through to the plain
        // Calendar add below.
        if (lunar && unit >= 3) {
            LunarCalendar lunarCalendar = LunarCalendar.getInstance();
            lunarCalendar.setTime(millis);
            int year = lunarCalendar.lunarYear;
            int month = lunarCalendar.lunarMonth;
            if (unit == 3) {
                month += count;
                // Months run from 1 to 12: month 11 plus 3 is 14, which gives year + 1 and month
                // 2.
                year += (month - 1) / 12;
                month = (month - 1) % 12 + 1;
            } else {
                year += count;
            }
            // Past the last year LunarCalendar supports, the lunar step is dropped and the solar
            // add below is used instead.
            if (year <= LunarCalendar.MAX_YEAR) {
                // a day 30 that the target month lacks becomes day 29
                int day = Math.min(lunarCalendar.lunarDay, lunarCalendar.monthDays(year, month));
                Calendar time = Calendar.getInstance();
                time.setTimeInMillis(millis);
                Calendar result = Calendar.getInstance();
                // toSolar gives the solar day. The hour and minute of the original time are copied
                // onto it so the event keeps its time of day.
                result.setTimeInMillis(lunarCalendar.toSolar(year, month, false, day));
                result.set(Calendar.HOUR_OF_DAY, time.get(Calendar.HOUR_OF_DAY));
                result.set(Calendar.MINUTE, time.get(Calendar.MINUTE));
                return result.getTimeInMillis();
            }
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        switch (unit) {
            case 1:
                calendar.add(Calendar.DATE, count);
                break;
            case 2:
                calendar.add(Calendar.DATE, 7 * count);
                break;
            case 3:
                // Calendar.add with MONTH clamps a day past the end of the target month to that
                // month's last day.
                calendar.add(Calendar.MONTH, count);
                break;
            default:
                calendar.add(Calendar.YEAR, count);
                break;
        }
        return calendar.getTimeInMillis();
    }
}
