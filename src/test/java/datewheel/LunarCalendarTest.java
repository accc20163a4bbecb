/*
 * Checks the datewheel LunarCalendar singleton both ways. setTime turns a solar instant into the
 * lunarYear, leap, lunarMonth and lunarDay fields, toSolar turns a lunar date back into local
 * midnight millis, and leapMonth gives a year's leap month or 0 when it has none.
 */
package datewheel;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.Calendar;

public class LunarCalendarTest {
    private final LunarCalendar lunar = LunarCalendar.getInstance();

    /**
     * Clearing first zeroes the time fields, so the result is local midnight and can be compared
     * exactly with toSolar's result; month is 1-based here, so it is shifted down for Calendar.
     */
    private static long day(int year, int month, int dayOfMonth) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, dayOfMonth);
        return calendar.getTimeInMillis();
    }

    private String lunarOf(long millis) {
        lunar.setTime(millis);
        return lunar.lunarYear + "-" + (lunar.leap ? "闰" : "") + lunar.lunarMonth + "-" + lunar.lunarDay;
    }

    // Known new years and leap months, both ways
    @Test
    public void knownDatesConvertBothWays() {
        assertEquals("1900-1-1", lunarOf(day(1900, 1, 31)));
        assertEquals("2024-12-29", lunarOf(day(2025, 1, 28))); // 2025 has no 腊月三十
        assertEquals("2025-1-1", lunarOf(day(2025, 1, 29)));
        assertEquals("2020-闰4-1", lunarOf(day(2020, 5, 23)));
        assertEquals("2020-4-30", lunarOf(day(2020, 5, 22)));
        assertEquals(day(2017, 7, 23), lunar.toSolar(2017, 6, true, 1));
        assertEquals(day(2034, 2, 19), lunar.toSolar(2034, 1, false, 1));
        assertEquals(11, lunar.leapMonth(2033));
        assertEquals(0, lunar.leapMonth(2024));
    }
}
