package app.event;

import static org.junit.Assert.assertEquals;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class EventBeanTest {

    // A lunar event's card names its lunar date: 2023-03-22 is the first day of the leap second month
    @Test
    public void lunarEventShowsLeapMonthDate() {
        Calendar day = Calendar.getInstance();
        day.set(2023, Calendar.MARCH, 22, 8, 0, 0);
        EventBean event = new EventBean(0, "纪念日", day.getTimeInMillis(), true, "", 1, 0, 0);
        String[] lines = event.buildDisplayLines(org.robolectric.RuntimeEnvironment.getApplication());
        assertEquals("农历日期：癸卯年闰二月初一", lines[1]);
        assertEquals("对应公历：2023-03-22", lines[2]);
        assertEquals("星期三", lines[3]);
    }

    // An event one minute before yesterday began lies two midnights back, whatever the time now
    @Test
    public void pastEventCountsMidnightsCrossed() {
        Calendar day = Calendar.getInstance();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        day.add(Calendar.MINUTE, -24 * 60 - 1);
        EventBean event = new EventBean(0, "纪念日", day.getTimeInMillis(), false, "", 1, 0, 0);
        assertEquals(-2, event.remainingDays(false));
        assertEquals("「纪念日」    已经  2  天", event.buildDisplayLines(org.robolectric.RuntimeEnvironment.getApplication())[0]);
    }
}
