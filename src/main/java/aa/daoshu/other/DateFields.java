/*
 * Constant tags for the eight date wheels, with ordinalOf mapping a tag to its fixed position in
 * that field order.
 */
package aa.daoshu.other;

/**
 * Tags of the date wheels and their place in DateWheelData.getValue: year, month, lunar month,
 * day, lunar day, weekday, hour, minute.
 */
public final class DateFields {
    public static final int YEAR = 1;
    public static final int MONTH = 2;
    public static final int LUNAR_MONTH = 3;
    public static final int DAY = 4;
    public static final int LUNAR_DAY = 5;
    public static final int WEEK = 6;
    public static final int HOUR = 7;
    public static final int MINUTE = 8;

    /**
     * Each tag equals its index plus one, so MONTH gives 1 and MINUTE gives 7.
     */
    private static final int[] ORDER = {YEAR, MONTH, LUNAR_MONTH, DAY, LUNAR_DAY, WEEK, HOUR, MINUTE};

    /** Place of the tag in ORDER, -1 for an unknown tag. */
    public static int ordinalOf(int tag) {
        // This is a linear scan over eight entries, and a tag such as 0 or 9 matches nothing, so
        // it returns -1.
        for (int i = 0; i < ORDER.length; i++) {
            if (ORDER[i] == tag) {
                return i;
            }
        }
        return -1;
    }
}
