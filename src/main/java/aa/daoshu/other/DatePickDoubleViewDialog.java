/*
 * Presents one set of wheels that show the same instant in solar or lunar terms, depending on
 * which radio button is checked. onCreate binds the views and wires the listeners, and onStart
 * picks the tab and calls fillWheels. fillWheels rebuilds the years, months and days arrays from
 * selectedDate and loads their labels into the wheels. currentDate reads the wheel positions back
 * through those same arrays into a Date, so the arrays and the wheel items must stay in step. Hour
 * and minute always come from selectedDate; the wheels never change them.
 */
package aa.daoshu.other;

import aa.leke.zz.R;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import datewheel.DateUtils;
import datewheel.DateWheelData;
import datewheel.LunarCalendar;
import datewheel.LunarUtils;
import datewheel.OnDateChangeListener;
import datewheel.OnDateSelectListener;
import datewheel.OnWheelSelectListener;

import java.util.Calendar;
import java.util.Date;

/**
 * Date picker dialog with two tabs, solar (公历) and lunar (农历), each showing year, month and day
 * wheels. Every settled wheel reports the date to tabChangedListener; the confirm button hands it to
 * confirmListener. The caller fills the public fields before show().
 */
public class DatePickDoubleViewDialog extends Dialog {
    /** Years the year wheel shows before and after the current year. */
    public int yearLimit = 100;
    public String title;
    public String firstTabContent;
    public String secondTabContent;
    /** Text of the confirm button; null keeps the default. */
    public String todayLabel;
    public View.OnClickListener cancelListener;
    public OnDateSelectListener confirmListener;
    public OnDateChangeListener tabChangedListener;
    /** Wheel rows: the selection sits on row selectedRow of visibleRows. */
    public int selectedRow = 2;
    public int visibleRows = 5;
    /** 0 opens on the solar tab, 1 on the lunar tab. */
    public int selectedTab;
    public Date selectedDate = new Date();

    public TextView titleView;
    public RadioButton solarRadio;
    public RadioButton lunarRadio;
    public WheelView yearWheel;
    public WheelView monthWheel;
    public WheelView dayWheel;

    public final DateWheelData wheelData = new DateWheelData();
    public final LunarCalendar lunarCalendar = LunarCalendar.getInstance();
    // values behind the wheel rows
    public Integer[] years;
    public Integer[] months;
    public Integer[] days;

    public DatePickDoubleViewDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_date_pick_double);
        titleView = findViewById(R.id.date_pick_title);
        solarRadio = findViewById(R.id.date_pick_solar);
        lunarRadio = findViewById(R.id.date_pick_lunar);
        yearWheel = findViewById(R.id.date_pick_year);
        monthWheel = findViewById(R.id.date_pick_month);
        dayWheel = findViewById(R.id.date_pick_day);
        titleView.setText(title);
        solarRadio.setText(firstTabContent);
        lunarRadio.setText(secondTabContent);
        TextView confirm = findViewById(R.id.date_pick_confirm);
        if (todayLabel != null) {
            confirm.setText(todayLabel);
        }
        yearWheel.setTag(DateFields.YEAR);
        monthWheel.setTag(DateFields.MONTH);
        dayWheel.setTag(DateFields.DAY);
        for (WheelView wheel : new WheelView[]{yearWheel, monthWheel, dayWheel}) {
            // setRows runs before any items are loaded, so the spacer rows are already in place
            // when fillWheels first fills the wheels.
            wheel.setRows(selectedRow, visibleRows);
            wheel.selectListener = new OnWheelSelectListener() {
                @Override
                public void onWheelSelected(WheelView wheelView, int position) {
                    // a new year or month changes the days (and lunar months) on offer
                    selectedDate = currentDate();
                    // currentDate must run before fillWheels, because fillWheels replaces the
                    // arrays that currentDate indexes by wheel position. Refilling afterwards
                    // rebuilds the day list for the newly chosen year and month.
                    fillWheels();
                    if (tabChangedListener != null) {
                        tabChangedListener.onDateChanged(selectedDate);
                    }
                }
            };
        }
        ((RadioGroup) findViewById(R.id.date_pick_tabs)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            // selectedDate is unchanged here; fillWheels checks isLunar, which now reflects the
            // newly checked radio, and shows the same day in the other calendar.
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // same date, shown in the other calendar
                fillWheels();
            }
        });
        findViewById(R.id.date_pick_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelListener != null) {
                    cancelListener.onClick(v);
                }
                // The dialog always closes on cancel, after the optional listener has run.
                dismiss();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The wheels are read again at confirm time. When confirmListener is set, the
                // dialog stays open, so closing it is left to that listener.
                selectedDate = currentDate();
                if (confirmListener != null) {
                    confirmListener.onDateSelected(selectedDate);
                } else {
                    dismiss();
                }
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // each show opens on the date the caller set
        if (selectedTab == 1) {
            lunarRadio.setChecked(true);
        } else {
            solarRadio.setChecked(true);
        }
        // If setChecked changed the checked radio, the group listener has already filled the
        // wheels; this call makes sure they are filled even when the check did not change.
        fillWheels();
    }

    public boolean isLunar() {
        // Returns false until onCreate has bound lunarRadio.
        return lunarRadio != null && lunarRadio.isChecked();
    }

    /** Fills the three wheels with the choices around selectedDate and selects it. */
    public void fillWheels() {
        Calendar date = Calendar.getInstance();
        date.setTime(selectedDate);
        // The year range is centered on the clock's current year, not on selectedDate.
        int thisYear = Calendar.getInstance().get(Calendar.YEAR);
        int year;
        int month;
        int day;
        int monthIndex;
        String[] monthLabels;
        String[] dayLabels;
        // With the default yearLimit of 100, the solar range spans 201 years, from 100 before the
        // current year to 100 after it.
        int firstYear = thisYear - yearLimit;
        int lastYear = thisYear + yearLimit;
        if (isLunar()) {
            lunarCalendar.setTime(selectedDate.getTime());
            year = lunarCalendar.lunarYear;
            month = lunarCalendar.lunarMonth;
            day = lunarCalendar.lunarDay;
            // Lunar years are clipped to the span LunarCalendar supports.
            firstYear = Math.max(firstYear, LunarCalendar.MIN_YEAR);
            lastYear = Math.min(lastYear, LunarCalendar.MAX_YEAR);
            months = wheelData.buildMonthsWithLeap(year);
            monthLabels = wheelData.formatDayLabels(months, "月");
            // the leap month is the second of two equal entries
            monthIndex = month - 1;
            // Worked example: if the year's leap month is 4, months runs 1,2,3,4,4,5,…. The
            // regular 4th is at index 3, the leap 4th at index 4, and month 5 is shifted to index
            // 5.
            int leapMonth = lunarCalendar.leapMonth(year);
            if (leapMonth > 0 && (month > leapMonth || (month == leapMonth && lunarCalendar.leap))) {
                monthIndex++;
            }
            // A date inside a leap month takes its day count from the leap month's length, not
            // from the regular month of the same number.
            int dayCount = lunarCalendar.leap ? lunarCalendar.leapDays(year) : lunarCalendar.monthDays(year, month);
            days = wheelData.buildRange(dayCount, false);
            dayLabels = new String[days.length];
            for (int i = 0; i < days.length; i++) {
                dayLabels[i] = LunarUtils.dayName(days[i]);
            }
        } else {
            year = date.get(Calendar.YEAR);
            month = date.get(Calendar.MONTH) + 1;
            day = date.get(Calendar.DAY_OF_MONTH);
            months = wheelData.getMonths();
            monthLabels = wheelData.formatTwoDigit(months, "月");
            monthIndex = month - 1;
            // day 1 of the next month, one day back: the length of this month
            days = wheelData.buildDaysInMonth(year, month);
            dayLabels = wheelData.formatTwoDigit(days, "日");
        }
        // The range is widened so a selectedDate outside ±yearLimit, or outside the lunar limits,
        // still has a row; otherwise year - firstYear would fall outside the wheel.
        firstYear = Math.min(firstYear, year);
        lastYear = Math.max(lastYear, year);
        years = new Integer[lastYear - firstYear + 1];
        String[] yearLabels = new String[years.length];
        for (int i = 0; i < years.length; i++) {
            years[i] = firstYear + i;
            yearLabels[i] = years[i] + "年";
        }
        yearWheel.setItems(yearLabels, year - firstYear);
        monthWheel.setItems(monthLabels, monthIndex);
        // A day past the end of the list selects the last row; for example, day 30 with a 29-entry
        // list selects index 28.
        dayWheel.setItems(dayLabels, Math.min(day, days.length) - 1);
    }

    /** The date the wheels show, at the time of day of selectedDate. */
    public Date currentDate() {
        // Only hour and minute are taken from this copy of selectedDate; year, month and day come
        // from the wheels.
        Calendar time = Calendar.getInstance();
        time.setTime(selectedDate);
        // These wheel positions index the arrays built by the most recent fillWheels call.
        int year = years[yearWheel.getSelection()];
        int monthIndex = monthWheel.getSelection();
        int month = months[monthIndex];
        if (isLunar()) {
            // A month counts as leap when its entry equals the one before it. With a leap 4th
            // month, index 4 holds 4 and index 3 holds 4, so index 4 is leap and index 3 is not.
            boolean leap = monthIndex > 0 && months[monthIndex].equals(months[monthIndex - 1]);
            // a leap month the new year lacks falls back to the regular month
            if (leap && lunarCalendar.leapMonth(year) != month) {
                leap = false;
            }
            // The day is bounded by the chosen year's month length, so a 30th picked in a 29-day
            // month becomes the 29th.
            int dayCount = leap ? lunarCalendar.leapDays(year) : lunarCalendar.monthDays(year, month);
            int day = Math.min(dayWheel.getSelection() + 1, dayCount);
            Calendar result = Calendar.getInstance();
            // toSolar returns epoch milliseconds; hour and minute are then set from selectedDate.
            result.setTimeInMillis(lunarCalendar.toSolar(year, month, leap, day));
            result.set(Calendar.HOUR_OF_DAY, time.get(Calendar.HOUR_OF_DAY));
            result.set(Calendar.MINUTE, time.get(Calendar.MINUTE));
            return result.getTime();
        }
        // The solar month length comes from the same helper that builds the day list. For example,
        // day 31 left selected after moving the month wheel to April becomes day 30.
        int dayCount = wheelData.buildDaysInMonth(year, month).length;
        int day = Math.min(dayWheel.getSelection() + 1, dayCount);
        return DateUtils.createDate(year, month, day, time.get(Calendar.HOUR_OF_DAY), time.get(Calendar.MINUTE));
    }
}
