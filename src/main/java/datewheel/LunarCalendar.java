/*
 * Converts between calendar days and Chinese lunar dates through two tables that the static block
 * computes astronomically when the class loads. buildTable gets each year's months from
 * lunarYearMonths, which is built from two suiMonths spans of new-moon days checked for principal
 * terms. It packs the month lengths into LUNAR_INFO and the first days into NEW_YEAR_DAYS.
 * Conversions are then table arithmetic: fromDayNumber walks month lengths forward from a new-year
 * day, and toSolar adds them back in the same order. setTime writes onto the one instance that
 * getInstance gives every caller.
 */
package datewheel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.TimeZone;

/**
 * Chinese lunar calendar for the lunar years 1900 to 2100. The month table is built once from the
 * new moons and the sun's principal terms (China time, UTC+8): the month holding the winter
 * solstice is the 11th, and in a 13-month span the first month without a principal term is the
 * leap month. Each table entry packs a year like this: low 4 bits = leap month (0 = none), bit
 * (0x10000 >> m) set = month m has 30 days, bit 0x10000 set = the leap month has 30 days.
 */
public class LunarCalendar {
    public static final int MIN_YEAR = 1900;
    public static final int MAX_YEAR = 2100;

    /** One entry per lunar year from 1900 to 2100. */
    public static final int[] LUNAR_INFO = new int[MAX_YEAR - MIN_YEAR + 1];
    /** Day number (days since 1970-01-01) of each lunar new year, 1900 to 2101. */
    public static final int[] NEW_YEAR_DAYS = new int[MAX_YEAR - MIN_YEAR + 2];

    public static final String[] MONTH_NAMES = {"", "正", "二", "三", "四", "五", "六", "七", "八", "九", "十", "冬", "腊"};

    static {
        // Static initializers run in source order, so buildTable can use only the arrays declared
        // above and compile-time constants such as JD_1970. It walks every year up to MAX_YEAR + 1
        // at class load.
        buildTable();
    }

    public static LunarCalendar instance;

    /**
     * The tables are static; only the lunar date fields that setTime overwrites live on this
     * instance, and every caller shares them.
     */
    public static synchronized LunarCalendar getInstance() {
        if (instance == null) {
            instance = new LunarCalendar();
        }
        return instance;
    }

    // lunar date of the time last given to setTime
    public int lunarYear;
    public int lunarMonth;
    public int lunarDay;
    public boolean leap;

    /** Converts the local date of millis to the lunar date held in the fields above. */
    public void setTime(long millis) {
        // The time of day is dropped first, so any millis within one local day give the same lunar
        // date.
        int[] lunar = fromDayNumber(dayNumber(millis));
        this.lunarYear = lunar[0];
        this.lunarMonth = lunar[1];
        this.lunarDay = lunar[2];
        this.leap = lunar[3] == 1;
    }

    /** Leap month of the lunar year, 0 when it has none. */
    public int leapMonth(int year) {
        return LUNAR_INFO[year - MIN_YEAR] & 0xf;
    }

    /** Days of the leap month of the lunar year, 0 when it has none. */
    public int leapDays(int year) {
        if (leapMonth(year) == 0) {
            return 0;
        }
        return (LUNAR_INFO[year - MIN_YEAR] & 0x10000) != 0 ? 30 : 29;
    }

    /** Days of the regular lunar month (1-12) of the year. */
    public int monthDays(int year, int month) {
        // Month 1 uses bit 0x8000 and month 12 uses 0x10, clear of the leap month number in bits
        // 0-3 and of the leap length bit 0x10000.
        return (LUNAR_INFO[year - MIN_YEAR] & (0x10000 >> month)) != 0 ? 30 : 29;
    }

    /** Days of the whole lunar year, leap month included. */
    public int yearDays(int year) {
        // 348 is 12 × 29; the loop adds one for each long regular month over bits 0x8000 down to
        // 0x10. Example: 7 long months and a 30-day leap month give 348 + 7 + 30 = 385.
        int days = 348;
        for (int bit = 0x8000; bit > 0x8; bit >>= 1) {
            if ((LUNAR_INFO[year - MIN_YEAR] & bit) != 0) {
                days++;
            }
        }
        return days + leapDays(year);
    }

    public String getMonthName(int month, boolean isLeap) {
        return (isLeap ? "闰" : "") + MONTH_NAMES[month];
    }

    /** Local midnight (millis) of the solar day that is lunar year/month/day. */
    public long toSolar(int year, int month, boolean isLeap, int day) {
        // Adds every month before month to the new-year day, counting a leap month right after its
        // regular month, which is the order fromDayNumber walks them.
        int days = NEW_YEAR_DAYS[year - MIN_YEAR];
        int leapMonth = leapMonth(year);
        for (int m = 1; m < month; m++) {
            days += monthDays(year, m);
            if (m == leapMonth) {
                days += leapDays(year);
            }
        }
        // A date in leap month m also skips the whole regular month m that comes before it.
        if (isLeap && month == leapMonth) {
            days += monthDays(year, month);
        }
        days += day - 1;
        // In UTC, days × 86400000L is exactly midnight, which gives the right year, month and day.
        // Setting that date on a cleared local Calendar then yields local midnight.
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        GregorianCalendar utc = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
        utc.setTimeInMillis(days * 86400000L);
        calendar.set(utc.get(Calendar.YEAR), utc.get(Calendar.MONTH), utc.get(Calendar.DAY_OF_MONTH));
        return calendar.getTimeInMillis();
    }

    /** Days since 1970-01-01 of the local date of millis. */
    public static int dayNumber(long millis) {
        // Rebuilding the local year, month and day at UTC midnight makes the division exact, so no
        // zone offset can shift the day. The day before the epoch gives −1.
        Calendar local = Calendar.getInstance();
        local.setTimeInMillis(millis);
        GregorianCalendar utc = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
        utc.clear();
        utc.set(local.get(Calendar.YEAR), local.get(Calendar.MONTH), local.get(Calendar.DAY_OF_MONTH));
        return (int) Math.floorDiv(utc.getTimeInMillis(), 86400000L);
    }

    /** {year, month, day, leap ? 1 : 0} of a day number inside the table's range. */
    public int[] fromDayNumber(int day) {
        // Ends on the last lunar year that starts on or before day, at most MAX_YEAR; the extra
        // entry in NEW_YEAR_DAYS supplies the end of MAX_YEAR.
        int year = MIN_YEAR;
        while (year < MAX_YEAR && NEW_YEAR_DAYS[year + 1 - MIN_YEAR] <= day) {
            year++;
        }
        int offset = day - NEW_YEAR_DAYS[year - MIN_YEAR];
        int leapMonth = leapMonth(year);
        // Example: offset 40 with a 29-day month 1 and a 30-day month 2 leaves 11 after month 1.
        // That is under 30, so the result is month 2, day 12.
        for (int m = 1; m <= 12; m++) {
            int days = monthDays(year, m);
            if (offset < days) {
                return new int[]{year, m, offset + 1, 0};
            }
            offset -= days;
            if (m == leapMonth) {
                days = leapDays(year);
                if (offset < days) {
                    return new int[]{year, m, offset + 1, 1};
                }
                offset -= days;
            }
        }
        // past the end of the table: stay on the last day of its last month
        return new int[]{year, 12, monthDays(year, 12), 0};
    }

    // ---- building the table ----

    /** Julian day (UT) of 1970-01-01 00:00. */
    private static final double JD_1970 = 2440587.5;

    /**
     * Year MAX_YEAR + 1 only supplies its new-year day, which fromDayNumber uses as the end of
     * MAX_YEAR; the loop breaks before giving it a LUNAR_INFO entry.
     */
    private static void buildTable() {
        for (int year = MIN_YEAR; year <= MAX_YEAR + 1; year++) {
            List<int[]> months = lunarYearMonths(year);
            if (year <= MAX_YEAR + 1) {
                NEW_YEAR_DAYS[year - MIN_YEAR] = months.get(0)[0];
            }
            if (year > MAX_YEAR) {
                break;
            }
            int info = 0;
            // A month's length is the gap to the next month's start, which is why lunarYearMonths
            // appends the next year's first month. A 30-day gap sets a length bit and a 29-day gap
            // leaves it clear.
            for (int i = 0; i < months.size() - 1; i++) {
                int[] month = months.get(i);
                boolean longMonth = months.get(i + 1)[0] - month[0] == 30;
                if (month[2] == 1) {
                    info |= month[1];
                    if (longMonth) {
                        info |= 0x10000;
                    }
                } else if (longMonth) {
                    info |= 0x10000 >> month[1];
                }
            }
            LUNAR_INFO[year - MIN_YEAR] = info;
        }
    }

    /**
     * Months of the lunar year as {start day, number, leap}, followed by the first month of the
     * next year (used only for its start day).
     */
    private static List<int[]> lunarYearMonths(int year) {
        // Each span runs from one 11th month to the next, while a lunar year runs from month 1 to
        // month 12 across that boundary, so two spans are joined.
        List<int[]> all = new ArrayList<>(suiMonths(year));
        all.addAll(suiMonths(year + 1));
        List<int[]> result = new ArrayList<>();
        boolean started = false;
        for (int[] month : all) {
            // Only a non-leap month 1 marks a year start: the first one opens the list, and the
            // second is added as the end marker and stops the loop.
            if (month[1] == 1 && month[2] == 0) {
                if (started) {
                    result.add(month);
                    break;
                }
                started = true;
            }
            if (started) {
                result.add(month);
            }
        }
        return result;
    }

    /** Months from the 11th month before the winter solstice of year-1 to the next 11th month. */
    private static List<int[]> suiMonths(int year) {
        // Both ends are the first day of the month that holds a winter solstice, which is an 11th
        // month.
        int start = newMoonOnOrBefore(solsticeDay(year - 1));
        int end = newMoonOnOrBefore(solsticeDay(year));
        List<Integer> starts = new ArrayList<>();
        for (int day = start; day < end; day = nextNewMoonDay(day)) {
            starts.add(day);
        }
        // Twelve new-moon starts make an ordinary span; thirteen mean that one month is leap.
        boolean leapSui = starts.size() == 13;
        boolean leapFound = false;
        List<int[]> months = new ArrayList<>();
        int number = 11;
        for (int i = 0; i < starts.size(); i++) {
            int from = starts.get(i);
            int to = i + 1 < starts.size() ? starts.get(i + 1) : end;
            boolean leap = false;
            // Only the first month without a principal term after the opening 11th becomes leap,
            // and a 12-month span has no leap month.
            if (leapSui && !leapFound && i > 0 && !hasPrincipalTerm(from, to)) {
                leap = true;
                leapFound = true;
            }
            // A leap month repeats the previous number, while regular months advance: 11 % 12 + 1
            // = 12, then 12 % 12 + 1 = 1.
            if (i > 0 && !leap) {
                number = number % 12 + 1;
            }
            months.add(new int[]{from, number, leap ? 1 : 0});
        }
        return months;
    }

    /** Whether a principal term (sun longitude a multiple of 30 degrees) falls on days from..to-1. */
    private static boolean hasPrincipalTerm(int from, int to) {
        // A change of 30-degree sector between the midnights that open from and to means a term
        // fell in between. This includes the wrap from sector 11 to sector 0.
        int a = (int) Math.floor(sunLongitude(dayStartJde(from)) / 30.0);
        int b = (int) Math.floor(sunLongitude(dayStartJde(to)) / 30.0);
        return a != b;
    }

    /** JDE of China-time midnight at the start of the day number. */
    private static double dayStartJde(int day) {
        // China midnight is 8 hours earlier in UT; adding deltaT seconds converts UT to the
        // dynamical time the formulas use.
        double jdUt = JD_1970 + day - 8.0 / 24.0;
        return jdUt + deltaT(jdUt) / 86400.0;
    }

    /** China-time day number of an instant given as JDE. */
    public static int chinaDay(double jde) {
        // Reverses dayStartJde, so an instant just after China midnight already counts as the new
        // day.
        double jdUt = jde - deltaT(jde) / 86400.0;
        return (int) Math.floor(jdUt - JD_1970 + 8.0 / 24.0);
    }

    private static int solsticeDay(int year) {
        return chinaDay(solarTermJde(year, 270.0));
    }

    /** JDE at which the sun reaches the longitude during the given Gregorian year. */
    public static double solarTermJde(int year, double longitude) {
        // the sun stands near 280 degrees on January 1 and moves about one degree a day
        double jde = 2451544.5 + (year - 2000) * 365.2425 + ((longitude - 280.0 + 360.0) % 360.0) * 365.2422 / 360.0;
        // The first guess counts the degrees still to go from about 280 at the year's start, at
        // the sun's mean rate. For longitude 270 that is 350 × 365.2422 / 360 ≈ 355 days. Each
        // pass corrects the same way until the error is under 1e-7 degree or 50 passes have run.
        for (int i = 0; i < 50; i++) {
            double diff = longitude - sunLongitude(jde);
            // Wraps the difference into -180..180 so the correction goes the short way: 350
            // becomes -10.
            diff -= 360.0 * Math.floor((diff + 180.0) / 360.0);
            jde += diff * 365.2422 / 360.0;
            if (Math.abs(diff) < 1e-7) {
                break;
            }
        }
        return jde;
    }

    /** Apparent geocentric longitude of the sun in degrees (0..360). */
    public static double sunLongitude(double jde) {
        // Mean longitude l0 plus the equation of centre c gives the true longitude; the 0.00569
        // and omega terms turn it into the apparent longitude.
        double t = (jde - 2451545.0) / 36525.0;
        double l0 = 280.46646 + 36000.76983 * t + 0.0003032 * t * t;
        double m = Math.toRadians(357.52911 + 35999.05029 * t - 0.0001537 * t * t);
        double c = (1.914602 - 0.004817 * t - 0.000014 * t * t) * Math.sin(m)
                + (0.019993 - 0.000101 * t) * Math.sin(2 * m)
                + 0.000289 * Math.sin(3 * m);
        double omega = Math.toRadians(125.04 - 1934.136 * t);
        double lambda = l0 + c - 0.00569 - 0.00478 * Math.sin(omega);
        // Java's % keeps the sign of the dividend, so a negative result is lifted by 360.
        lambda %= 360.0;
        return lambda < 0 ? lambda + 360.0 : lambda;
    }

    /** Day of the last new moon on or before the day. */
    private static int newMoonOnOrBefore(int day) {
        double k = Math.floor(((JD_1970 + day) - 2451550.09766) / 29.530588861);
        // Steps forward while the next new moon's China day is still on or before day, then back
        // while the current one's falls after it.
        while (chinaDay(newMoonJde(k + 1)) <= day) {
            k++;
        }
        while (chinaDay(newMoonJde(k)) > day) {
            k--;
        }
        return chinaDay(newMoonJde(k));
    }

    private static int nextNewMoonDay(int day) {
        // Starts one lunation low so the walk cannot begin past the answer, and returns the first
        // new moon strictly after day. Given a new-moon day, it yields the next one.
        double k = Math.floor(((JD_1970 + day) - 2451550.09766) / 29.530588861) - 1;
        while (chinaDay(newMoonJde(k)) <= day) {
            k++;
        }
        return chinaDay(newMoonJde(k));
    }

    /** JDE of the true new moon number k (k = 0 is the one of 2000-01-06). */
    public static double newMoonJde(double k) {
        double t = k / 1236.85;
        double jde = 2451550.09766 + 29.530588861 * k + 0.00015437 * t * t
                - 0.000000150 * t * t * t + 0.00000000073 * t * t * t * t;
        double e = 1 - 0.002516 * t - 0.0000074 * t * t;
        double m = Math.toRadians(2.5534 + 29.10535670 * k - 0.0000014 * t * t - 0.00000011 * t * t * t);
        double mp = Math.toRadians(201.5643 + 385.81693528 * k + 0.0107582 * t * t
                + 0.00001238 * t * t * t - 0.000000058 * t * t * t * t);
        double f = Math.toRadians(160.7108 + 390.67050284 * k - 0.0016118 * t * t
                - 0.00000227 * t * t * t + 0.000000011 * t * t * t * t);
        double om = Math.toRadians(124.7746 - 1.56375588 * k + 0.0020672 * t * t + 0.00000215 * t * t * t);
        jde += -0.40720 * Math.sin(mp)
                + 0.17241 * e * Math.sin(m)
                + 0.01608 * Math.sin(2 * mp)
                + 0.01039 * Math.sin(2 * f)
                + 0.00739 * e * Math.sin(mp - m)
                - 0.00514 * e * Math.sin(mp + m)
                + 0.00208 * e * e * Math.sin(2 * m)
                - 0.00111 * Math.sin(mp - 2 * f)
                - 0.00057 * Math.sin(mp + 2 * f)
                + 0.00056 * e * Math.sin(2 * mp + m)
                - 0.00042 * Math.sin(3 * mp)
                + 0.00042 * e * Math.sin(m + 2 * f)
                + 0.00038 * e * Math.sin(m - 2 * f)
                - 0.00024 * e * Math.sin(2 * mp - m)
                - 0.00017 * Math.sin(om)
                - 0.00007 * Math.sin(mp + 2 * m)
                + 0.00004 * Math.sin(2 * mp - 2 * f)
                + 0.00004 * Math.sin(3 * m)
                + 0.00003 * Math.sin(mp + m - 2 * f)
                + 0.00003 * Math.sin(2 * mp + 2 * f)
                - 0.00003 * Math.sin(mp + m + 2 * f)
                + 0.00003 * Math.sin(mp - m + 2 * f)
                - 0.00002 * Math.sin(mp - m - 2 * f)
                - 0.00002 * Math.sin(3 * mp + m)
                + 0.00002 * Math.sin(4 * mp);
        // Fourteen small corrections, each coef[i] days times the sine of a[i] degrees; the two
        // arrays pair up by index.
        double[] a = {
                299.77 + 0.107408 * k - 0.009173 * t * t, 251.88 + 0.016321 * k,
                251.83 + 26.651886 * k, 349.42 + 36.412478 * k, 84.66 + 18.206239 * k,
                141.74 + 53.303771 * k, 207.14 + 2.453732 * k, 154.84 + 7.306860 * k,
                34.52 + 27.261239 * k, 207.19 + 0.121824 * k, 291.34 + 1.844379 * k,
                161.72 + 24.198154 * k, 239.56 + 25.513099 * k, 331.55 + 3.592518 * k};
        double[] coef = {0.000325, 0.000165, 0.000164, 0.000126, 0.000110, 0.000062, 0.000060,
                0.000056, 0.000047, 0.000042, 0.000040, 0.000037, 0.000035, 0.000023};
        for (int i = 0; i < a.length; i++) {
            jde += coef[i] * Math.sin(Math.toRadians(a[i]));
        }
        return jde;
    }

    /** TT - UT in seconds (Espenak and Meeus polynomials). */
    public static double deltaT(double jd) {
        // y is the decimal year, 2000.0 at JD 2451544.5. Example: y = 2000 falls in the fifth
        // range, where t = 0 gives 63.86 seconds.
        double y = 2000.0 + (jd - 2451544.5) / 365.2425;
        double t;
        if (y < 1920) {
            t = y - 1900;
            return -2.79 + 1.494119 * t - 0.0598939 * t * t + 0.0061966 * t * t * t - 0.000197 * t * t * t * t;
        } else if (y < 1941) {
            t = y - 1920;
            return 21.20 + 0.84493 * t - 0.076100 * t * t + 0.0020936 * t * t * t;
        } else if (y < 1961) {
            t = y - 1950;
            return 29.07 + 0.407 * t - t * t / 233 + t * t * t / 2547;
        } else if (y < 1986) {
            t = y - 1975;
            return 45.45 + 1.067 * t - t * t / 260 - t * t * t / 718;
        } else if (y < 2005) {
            t = y - 2000;
            return 63.86 + 0.3345 * t - 0.060374 * t * t + 0.0017275 * t * t * t
                    + 0.000651814 * t * t * t * t + 0.00002373599 * t * t * t * t * t;
        } else if (y < 2050) {
            t = y - 2000;
            return 62.92 + 0.32217 * t + 0.005589 * t * t;
        }
        // At y = 2050, u = 2.3, and −20 + 169.28 − 56.28 = 93.0 seconds, about what the branch
        // above gives there.
        double u = (y - 1820) / 100;
        return -20 + 32 * u * u - 0.5628 * (2150 - y);
    }
}
