/*
 * Holds lunar month names and a plain date holder that LunarUtils.toLunar fills. MONTH_NAMES is
 * the very array LunarCalendar uses, so an edit to either shows in both.
 */
package datewheel;

/**
 * Names and the date holder of the lunar calendar.
 */
public class LunarConstants {
    /** Month names by month number (1-12); index 0 is unused. */
    public static final String[] MONTH_NAMES = LunarCalendar.MONTH_NAMES;

    /** Lunar date: year, month (1-12), day (1-30), and whether the month is the leap one. */
    public static class LunarDate {
        public int year;
        public int month;
        public int day;
        public boolean isLeap;
    }
}
