// Stand-in for haibin CalendarView (com.haibin.calendarview.Calendar, one day), not served.
package com.haibin.calendarview;

import android.icu.util.ChineseCalendar;

import java.io.Serializable;

/** One day of the calendar: date, flags for the shown month and today, its lunar text and scheme. */
public final class Calendar implements Serializable {
    private static final String[] LUNAR_DAYS = {"初一", "初二", "初三", "初四", "初五", "初六", "初七", "初八",
            "初九", "初十", "十一", "十二", "十三", "十四", "十五", "十六", "十七", "十八", "十九", "二十", "廿一",
            "廿二", "廿三", "廿四", "廿五", "廿六", "廿七", "廿八", "廿九", "三十"};
    private static final String[] LUNAR_MONTHS = {"正月", "二月", "三月", "四月", "五月", "六月", "七月", "八月",
            "九月", "十月", "冬月", "腊月"};

    private int year;
    private int month;
    private int day;
    private boolean isCurrentMonth;
    private boolean isCurrentDay;
    private String lunar;
    private String scheme;

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    /** 1 to 12. */
    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public boolean isCurrentMonth() {
        return isCurrentMonth;
    }

    public void setCurrentMonth(boolean currentMonth) {
        isCurrentMonth = currentMonth;
    }

    public boolean isCurrentDay() {
        return isCurrentDay;
    }

    public void setCurrentDay(boolean currentDay) {
        isCurrentDay = currentDay;
    }

    /** The Chinese lunar day (the lunar month's name on its first day). */
    public String getLunar() {
        if (lunar == null) {
            ChineseCalendar chinese = new ChineseCalendar();
            chinese.setTimeInMillis(getTimeInMillis());
            int lunarDay = chinese.get(ChineseCalendar.DAY_OF_MONTH);
            if (lunarDay == 1) {
                String name = LUNAR_MONTHS[chinese.get(ChineseCalendar.MONTH)];
                lunar = chinese.get(ChineseCalendar.IS_LEAP_MONTH) == 1 ? "闰" + name : name;
            } else {
                lunar = LUNAR_DAYS[lunarDay - 1];
            }
        }
        return lunar;
    }

    public void setLunar(String lunar) {
        this.lunar = lunar;
    }

    public String getScheme() {
        return scheme;
    }

    public void setScheme(String scheme) {
        this.scheme = scheme;
    }

    public boolean hasScheme() {
        return scheme != null && !scheme.isEmpty();
    }

    /** Midnight (local time) at the start of this day. */
    public long getTimeInMillis() {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, day);
        return c.getTimeInMillis();
    }

    static Calendar of(java.util.Calendar date) {
        Calendar calendar = new Calendar();
        calendar.year = date.get(java.util.Calendar.YEAR);
        calendar.month = date.get(java.util.Calendar.MONTH) + 1;
        calendar.day = date.get(java.util.Calendar.DAY_OF_MONTH);
        java.util.Calendar today = java.util.Calendar.getInstance();
        calendar.isCurrentDay = calendar.year == today.get(java.util.Calendar.YEAR)
                && calendar.month == today.get(java.util.Calendar.MONTH) + 1
                && calendar.day == today.get(java.util.Calendar.DAY_OF_MONTH);
        return calendar;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Calendar && ((Calendar) o).year == year && ((Calendar) o).month == month
                && ((Calendar) o).day == day;
    }

    @Override
    public int hashCode() {
        return (year * 100 + month) * 100 + day;
    }

    /** yyyyMMdd, the key of the scheme map. */
    @Override
    public String toString() {
        return year + (month < 10 ? "0" : "") + month + (day < 10 ? "0" : "") + day;
    }
}
