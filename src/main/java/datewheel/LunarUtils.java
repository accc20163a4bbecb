/*
 * Wraps LunarCalendar for callers that use Date, and names lunar days in Chinese.
 */
package datewheel;

import java.util.Date;

/**
 * Solar to lunar conversion and lunar day names.
 */
public class LunarUtils {
    private static final String[] DIGITS = {"", "一", "二", "三", "四", "五", "六", "七", "八", "九"};

    public static LunarConstants.LunarDate toLunar(Date date) {
        // Goes through fromDayNumber on the shared instance's static tables, so unlike setTime it
        // leaves that instance's fields untouched.
        int[] lunar = LunarCalendar.getInstance().fromDayNumber(LunarCalendar.dayNumber(date.getTime()));
        LunarConstants.LunarDate result = new LunarConstants.LunarDate();
        result.year = lunar[0];
        result.month = lunar[1];
        result.day = lunar[2];
        result.isLeap = lunar[3] == 1;
        return result;
    }

    /** 初一 to 初十, 十一 to 十九, 二十, 廿一 to 廿九, 三十. */
    public static String dayName(int day) {
        // Days 10, 20 and 30 need their own names because digit 0 maps to an empty string. Other
        // days join a tens prefix and a digit: 23 gives 廿 + 三, and 5 gives 初五.
        if (day == 10) {
            return "初十";
        } else if (day == 20) {
            return "二十";
        } else if (day == 30) {
            return "三十";
        }
        String[] tens = {"初", "十", "廿", "三"};
        return tens[day / 10] + DIGITS[day % 10];
    }
}
