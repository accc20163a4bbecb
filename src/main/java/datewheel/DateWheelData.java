/*
 * Holds today's date fields and builds the value and label arrays that date wheels show, in solar
 * or lunar form. initToday reads calendar into year, month, day, weekday, hour and minute and
 * points the shared LunarCalendar at the same instant; getValue then returns one field by tag. The
 * build methods refill the shared selectedItems list and the format methods refill labels. Each
 * call therefore clears the previous contents, and only the returned arrays hold stable results.
 */
package datewheel;

import android.annotation.SuppressLint;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class DateWheelData {

    /**
     * The calendar is created on the first initToday call and reused after that.
     */
    public Calendar calendar;

    public LunarCalendar dataSource;

    public int year;
    public int day;
    public int hour;
    public int month;
    public int maxCount = 100;
    public int minute;
    public int weekday;
    
    public ArrayList<Integer> selectedItems = new ArrayList();
    
    public ArrayList<String> labels = new ArrayList();
    
    /**
     * Index 0 is Sunday, so a Calendar DAY_OF_WEEK value (1 for Sunday) needs 1 subtracted to
     * index this array.
     */
    public String[] weekNames = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
    
    public DateWheelData() {
        initToday();
    }
    
    /**
     * This is a linear search that returns the first index holding value, or -1; each element is
     * unboxed, so a null entry would throw.
     */
    public int indexOf(int value, Integer[] src) {
        for (int i = 0; i < src.length; i++) {
            int n = src[i];
            if (value == n) {
                return i;
            }
        }
        return -1;
    }
    
    /**
     * With includeZero the range is 0 to max−1 (max 60 gives 60 values); without it the range is 1
     * to max (max 31 gives 1 to 31).
     */
    public Integer[] buildRange(int max, boolean includeZero) {
        int end;
        if (includeZero) {
            end = max;
        } else{
            end = max + 1;
        }
        selectedItems.clear();
        for (int i = includeZero ? 0 : 1; i < end; i++) {
            selectedItems.add(Integer.valueOf(i));
        }
        return selectedItems.toArray(new Integer[0]);
    }

    @SuppressLint({"SimpleDateFormat"})
    public Integer[] buildDaysInMonth(int year, int month0) {
        int monthDays;
        Calendar cal = Calendar.getInstance();
        // Setting day 1 of month0 and stepping back one day lands on the last day of the previous
        // Calendar month. For example, (year, 2) gives 1 March, steps back to 29 February in a
        // leap year, and returns 29, so month0 works as a one-based month.
        cal.set(year, month0, 1);
        cal.add(Calendar.DATE, -1);
        // The "d" pattern formats the day of the month without padding, so it parses straight back
        // to an int.
        SimpleDateFormat format = new SimpleDateFormat("d");
        Date date = cal.getTime();
        monthDays = Integer.parseInt(format.format(date));
        return buildRange(monthDays, false);
    }
    
    public Integer[] buildDayRange(int year, int month0, boolean lunar) {
        int max;
        selectedItems.clear();
        // The lunar count comes from leapDays(year) alone; the solar count comes from
        // monthDays(year, month0).
        if (lunar) {
            max = LunarCalendar.getInstance().leapDays(year);
        } else{
            max = getDataSource().monthDays(year, month0);
        }
        for (int i = 1; i <= max; i++) {
            selectedItems.add(Integer.valueOf(i));
        }
        return selectedItems.toArray(new Integer[0]);
    }
    
    public Integer[] getMonths() {
        return new Integer[]{1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12};
    }
    
    
    public String[] formatDayLabels(Integer[] days, String suffix) {
        labels.clear();
        for (int i = 0; i < days.length; i++) {
            // A value equal to its predecessor, as buildMonthsWithLeap produces, gets the
            // leap-month name. The == compares Integer references, which match for month numbers
            // because Integer.valueOf caches small values.
            if (i > 0 && days[i] == days[i - 1]) {
                //闰月
                LunarCalendar dateUtil = getDataSource();
                labels.add(dateUtil.getMonthName(days[i], true) + suffix);
            } else {
                LunarCalendar dateUtil = LunarCalendar.getInstance();
                labels.add(dateUtil.getMonthName(days[i], false) + suffix);
            }
        }
        return labels.toArray(new String[0]);
    }

    public Integer[] buildMonthsWithLeap(int year) {
        int leapMonth;
        selectedItems.clear();
        int i;
        LunarCalendar dateUtil = getDataSource();
        leapMonth = dateUtil.leapMonth(year);
        for (Integer num : getMonths()) {
            i = num.intValue();
            selectedItems.add(Integer.valueOf(i));
            // 闰月紧跟在同名月份之后再出现一次
            if (leapMonth > 0 && leapMonth == i) {
                selectedItems.add(Integer.valueOf(i));
            }
        }
        return selectedItems.toArray(new Integer[0]);
    }
    
    public String[] formatTwoDigit(Integer[] arrays, String suffix) {
        labels.clear();
        for (Integer num : arrays) {
            int val = num;
            // Values below 10 get a leading zero: 5 becomes "05" plus the suffix, and 12 stays
            // "12".
            StringBuilder append = new StringBuilder().append(val < 10 ? "0" : "");
            labels.add(append.append(val) + suffix);
        }
        return labels.toArray(new String[0]);
    }
    
    public LunarCalendar getDataSource() {
        LunarCalendar dateUtil = this.dataSource;
        // The LunarCalendar instance is fetched once and cached in dataSource.
        if (dateUtil == null) {
            dateUtil = LunarCalendar.getInstance();
            this.dataSource = dateUtil;
        }
        return dateUtil;
    }


    public int getValue(int tag) {
        LunarCalendar dateUtil;
        // Tags map through DateFields.ordinalOf to 0 year, 1 month, 2 lunar month, 3 day, 4 lunar
        // day, 5 weekday, 6 hour and 7 minute; any other ordinal returns 0.
        switch (aa.daoshu.other.DateFields.ordinalOf(tag)) {
            case 0:
                return this.year;
            case 1:
                return this.month;
            case 2:
                // 农历月
                dateUtil = getDataSource();
                // The lunar fields reflect the instant last passed to setTime, which initToday
                // sets to the calendar's time.
                return dateUtil.lunarMonth;
            case 3:
                return this.day;
            case 4:
                // 农历日
                dateUtil = getDataSource();
                return dateUtil.lunarDay;
            case 5:
                return this.weekday;
            case 6:
                return this.hour;
            case 7:
                return this.minute;
            default:
                return 0;
        }
    }
    
    public final void initToday() {
        Calendar calendar = this.calendar;
        if (calendar == null) {
            calendar = Calendar.getInstance();
            this.calendar = calendar;
        }

        Date date = calendar.getTime();

        LunarCalendar dateUtil = getDataSource();
        // The lunar calendar is pointed at the same instant so the lunar and solar fields describe
        // one moment.
        dateUtil.setTime(date.getTime());

        this.year = DateUtils.getField(date, Calendar.YEAR) ;
        // Adding 1 to the month field matches the 1-to-12 numbering used by getMonths.
        this.month = DateUtils.getField(date, Calendar.MONTH)+1 ;
        this.day = DateUtils.getField(date, Calendar.DAY_OF_MONTH);

        Calendar instance = Calendar.getInstance();
        instance.setTime(date);

        // weekday stores the raw DAY_OF_WEEK value, from 1 for Sunday to 7 for Saturday.
        this.weekday = instance.get(Calendar.DAY_OF_WEEK) ;

        this.hour = DateUtils.getField(date, Calendar.HOUR_OF_DAY);
        this.minute = DateUtils.getField(date, Calendar.MINUTE);
    }

}
