/*
 * Shows DatePickDoubleViewDialog on a bare activity with its fields set directly instead of
 * through a builder, then drives the lunar tab and the year wheel. The test checks the wheels, the
 * title and the date handed to the confirm listener, which stores it in picked for the final
 * assertion.
 */
package aa.daoshu.other;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.Date;

import aa.leke.zz.R;
import datewheel.OnDateSelectListener;
import datewheel.TabSwitchListener;

@RunWith(RobolectricTestRunner.class)
public class DatePickDoubleViewDialogTest {
    /**
     * Set only by the confirm listener, and null until confirm is pressed.
     */
    private Date picked;

    // The lunar tab shows a leap month date; a year without that leap month falls back to the
    // regular month; confirm hands over the solar day
    @Test
    public void lunarTabPicksThroughLeapMonth() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        final DatePickDoubleViewDialog dialog = new DatePickDoubleViewDialog(activity);
        // set up as the event editor does
        dialog.yearLimit = 100;
        dialog.title = "选择日期";
        dialog.firstTabContent = "公历";
        dialog.secondTabContent = "农历";
        dialog.selectedTab = 0;
        dialog.tabChangedListener = new TabSwitchListener(dialog);
        dialog.confirmListener = new OnDateSelectListener() {
            @Override
            public void onDateSelected(Date date) {
                picked = date;
            }
        };
        // Nine rows are visible, and row 4, the middle one counting from 0, is the selected row.
        dialog.selectedRow = 4;
        dialog.visibleRows = 9;
        Calendar day = Calendar.getInstance();
        // The 10:00 time of day is expected to survive the lunar round trip into the confirmed
        // date.
        day.set(2023, Calendar.MARCH, 22, 10, 0, 0);
        dialog.selectedDate = day.getTime();
        dialog.show();
        // Idling lets the wheels lay out and select the starting day before the tab is switched.
        shadowOf(Looper.getMainLooper()).idle();

        dialog.lunarRadio.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("闰二月", dialog.monthWheel.getSelectedItem().toString());
        assertEquals("初一", dialog.dayWheel.getSelectedItem().toString());

        // Scrolling one item height past the current selection moves the year wheel down by one
        // year.
        dialog.yearWheel.scrollTo(0, (dialog.yearWheel.getSelection() + 1) * dialog.yearWheel.itemHeight);
        // The wheel settles through posted work, so the looper runs 500 ms of scheduled tasks
        // before the title is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // The title names the lunar year, month and day, then the weekday.
        assertEquals("甲辰年二月初一 星期日", dialog.titleView.getText().toString());

        // Confirm turns the lunar day back into a solar date and keeps the 10:00 time.
        dialog.findViewById(R.id.date_pick_confirm).performClick();
        assertEquals("2024-03-10 10:00", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(picked));
    }
}
