/*
 * Holds the lookup data and scratch fields that CalendarAdapter uses to place year, month and day
 * in the sixty cycle. The static block computes the 24 solar term offsets once, from
 * LunarCalendar's astronomical term times. utcMillis turns a date into UTC millis through the
 * shared utcCalendar, and ganZhi names a cycle index.
 */
package calendar;

import datewheel.LunarCalendar;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

/**
 * Working state of CalendarAdapter's stem-branch (干支) calculation: the lunar year table, the
 * solar term offsets and the cycle names. The adapter fills the fields.
 */
public class ConflictLunarCalculator {
    /** Lunar year table, 1900 to 2100 (layout in LunarCalendar). */
    public static final int[] LUNAR_INFO = LunarCalendar.LUNAR_INFO;
    /**
     * Minutes from 1900-01-06 02:05 to each of the 24 solar terms of 1900, starting with 小寒 (sun
     * at 285 degrees), both read on the China clock (UTC+8) so that the UTC calendar the adapter
     * reads them with shows China dates; later years add whole tropical years.
     */
    public static final long[] SOLAR_TERM_INFO = new long[24];

    private static final String[] STEMS = {"甲", "乙", "丙", "丁", "戊", "己", "庚", "辛", "壬", "癸"};
    private static final String[] BRANCHES = {"子", "丑", "寅", "卯", "辰", "巳", "午", "未", "申", "酉", "戌", "亥"};

    static {
        GregorianCalendar utc = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
        utc.clear();
        utc.set(1900, 0, 6, 2, 5, 0);
        // Julian day (UT) of the base instant
        double baseJd = 2440587.5 + utc.getTimeInMillis() / 86400000.0;
        for (int i = 0; i < 24; i++) {
            // Term i sits at sun longitude 285 + 15i degrees, wrapped: i = 0 is 285 (小寒), and i =
            // 5 wraps 360 to 0.
            double jde = LunarCalendar.solarTermJde(1900, (285 + 15 * i) % 360);
            // deltaT is in seconds; dividing by 86400 turns it into days, moving dynamical time to
            // universal time.
            double jdUt = jde - LunarCalendar.deltaT(jde) / 86400.0;
            // Eight hours move the term to China time. The difference from the base is in days,
            // and multiplying by 1440 makes it rounded minutes.
            SOLAR_TERM_INFO[i] = Math.round((jdUt + 8.0 / 24.0 - baseJd) * 1440.0);
        }
    }

    public GregorianCalendar utcCalendar;
    public Calendar solarCalendar;
    public int lunarYear;
    public int year;
    public int month;
    public int day;
    public int ganZhiYear;
    public int ganZhiMonth;
    public int ganZhiDay;

    public int yearDays(int y) {
        return LunarCalendar.getInstance().yearDays(y);
    }

    public int leapMonthDays(int y) {
        return LunarCalendar.getInstance().leapDays(y);
    }

    /** UTC millis of the date and time; month is zero-based. */
    public synchronized long utcMillis(int y, int m, int d, int hour, int minute, int second) {
        // clear() resets the milliseconds and other fields that set() leaves alone. synchronized
        // keeps two callers from mixing fields on the shared calendar, which must be assigned
        // before the first call.
        utcCalendar.clear();
        utcCalendar.set(y, m, d, hour, minute, second);
        return utcCalendar.getTimeInMillis();
    }

    /** Name of a place in the sixty cycle, 0 = 甲子. */
    public String ganZhi(int index) {
        // index must be non-negative: 12 gives 丙子 and 59 gives 癸亥.
        return STEMS[index % 10] + BRANCHES[index % 12];
    }
}
