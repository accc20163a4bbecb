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
}
