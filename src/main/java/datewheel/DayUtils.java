/*
 * Static date helpers that work in the default time zone through Calendar. They give the
 * calendar-day difference between a timestamp and now, the day count of a Gregorian month, a
 * formatted date with an optional Chinese weekday, and a timestamp's weekday name.
 */
package datewheel;

import java.util.Calendar;
import java.util.Date;

public class DayUtils {

    /**
     * 计算离当前天相差天数
     * @param millis long 指定日期时间戳 毫秒
     * @return int
     */
    public static int daysFromToday(long millis){
        long time = System.currentTimeMillis(); //当前系统时间
        Calendar now = Calendar.getInstance();
        now.setTimeInMillis(time);
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(millis);
        // Dividing the millisecond difference by 86,400,000 truncates toward zero, so 30 hours
        // ahead gives 1 before correction.
        int days = (int) ((target.getTime().getTime() - now.getTime().getTime()) / (1000 * 60 * 60 * 24));

        if(time < millis){ //时间大于系统时间，往未来推移
            // Take now as day D at 20:00 and the target as day D+2 at 02:00: days is 1, the target
            // steps back two days to D, the day numbers match, and days becomes 2.
            target.add(Calendar.DATE,-days);
            target.add(Calendar.DATE,-1);
            if(now.get(Calendar.DATE) == target.get(Calendar.DATE)) {
                days = days + 1;
            }
        }else{//时间小于系统时间，往历史推移
            // Take now as day D at 02:00 and the target as day D−2 at 20:00: days is −1, now steps
            // to D−2, the day numbers match, and days becomes −2. Only the day of the month is
            // compared.
            now.add(Calendar.DATE,days);
            now.add(Calendar.DATE,-1);
            if(target.get(Calendar.DATE) == now.get(Calendar.DATE)) {
                days = days - 1;
            }
        }

        return days;
    }

    /**
     *根据年月确定月的最大天数
     *31天
     * 1 3 5 7 8 10 12
     * 30天
     * 4 6 9 11
     * 28或29天
     * 2
    */
    public static int getDaysInMonth(int year,int month) {
        int days = 0;
        // The Gregorian rule applies: divisible by 4 but not by 100, or divisible by 400.
        boolean leap = (year % 4 == 0 && year % 100 != 0) || (year % 400 == 0);
        // Months run from 1 to 12; any other value returns 0.
        switch (month) {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                days = 31;
                break;
            case 4:
            case 6:
            case 9:
            case 11:
                days = 30;
                break;
            case 2:
                days = leap ? 29 : 28;
                break;
        }
        return days;
    }

    /**
     * 将 long 转为时间字符串
     * @param millis long 毫秒
     */
    public static String formatDate(long millis,boolean isReturnWeek){
        String m = "";
        try{
            // If formatting throws, the stack trace is printed and whatever m held is returned,
            // which is "" when the first step failed.
            m = DateFormatter.format(new Date(millis), true);
            if(isReturnWeek){
                m = m + " " + getWeekdayName(millis);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return m;
    }

    /**
     * 获得 long 的日期属于周几
     * @param millis long 毫秒
     */
    public static String getWeekdayName(long millis){
        String week = "";
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date(millis));
        int day = calendar.get(Calendar.DAY_OF_WEEK);
        // DAY_OF_WEEK is 1 to 7, so each value gets a name; the "" default is returned only
        // outside that range.
        switch (day){
            case Calendar.SUNDAY:
                week = "星期日";
                break;
            case Calendar.MONDAY:
                week = "星期一";
                break;
            case Calendar.TUESDAY:
                week = "星期二";
                break;
            case Calendar.WEDNESDAY:
                week = "星期三";
                break;
            case Calendar.THURSDAY:
                week = "星期四";
                break;
            case Calendar.FRIDAY:
                week = "星期五";
                break;
            case Calendar.SATURDAY:
                week = "星期六";
                break;
        }
        return week;
    }
}
