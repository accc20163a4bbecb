/*
 * Builds a Chinese lunar date string. It converts the date through LunarUtils.toLunar, adds the
 * cycle year name when asked, then appends the month name from LunarCalendar and the day name.
 */
package datewheel;

import java.util.Date;

/**
 * Writes a date as its lunar date, such as 甲辰年闰四月初五 or, without the year, 闰四月初五.
 */
public class DateFormatter {
    private static final String[] STEMS = {"甲", "乙", "丙", "丁", "戊", "己", "庚", "辛", "壬", "癸"};
    private static final String[] BRANCHES = {"子", "丑", "寅", "卯", "辰", "巳", "午", "未", "申", "酉", "戌", "亥"};

    public static String format(Date date, boolean withYear) {
        LunarConstants.LunarDate lunar = LunarUtils.toLunar(date);
        StringBuilder text = new StringBuilder();
        if (withYear) {
            // the sixty-year cycle starts at 甲子 in 1864 (1900 is 庚子)
            int cycle = ((lunar.year - 1864) % 60 + 60) % 60;
            // For 2024 the cycle is 160 % 60 = 40, giving stem 40 % 10 = 0 (甲) and branch 40 % 12
            // = 4 (辰). Adding 60 and taking % again keeps years before 1864 non-negative.
            text.append(STEMS[cycle % 10]).append(BRANCHES[cycle % 12]).append("年");
        }
        text.append(LunarCalendar.getInstance().getMonthName(lunar.month, lunar.isLeap)).append("月");
        text.append(LunarUtils.dayName(lunar.day));
        return text.toString();
    }
}
