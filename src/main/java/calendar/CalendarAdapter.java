/*
 * Feeds a RecyclerView with a list of EventBean rows of three kinds, chosen from each row's id: -3
 * gives a lunar detail header, -2 an empty placeholder row, and anything else an event row. For an
 * event row it shows the day count from today with past or future styling and a bold title, and it
 * forwards clicks to the listener's fragment. For the header it builds the lunar date text, the
 * week of year, the weekday and a star sign, plus year, month and day stem-branch labels computed
 * inline with a ConflictLunarCalculator. The items list is filled from outside by
 * CalendarFragment.showEventsFor. Click positions are looked up in that fragment's monthEvents, so
 * the two lists must stay in the same order.
 */
package calendar;

import app.listeners.FileNameUtils;

import aa.daoshu.main.AddEventActivity;
import aa.leke.zz.R;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.event.EventBean;


import datewheel.DateUtils;
import datewheel.DayUtils;
import datewheel.LunarConstants;
import datewheel.LunarUtils;
import datewheel.ZodiacNames;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.TimeZone;

public class CalendarAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Rows in display order. CalendarFragment.showEventsFor replaces them wholesale and puts its
     * lunar header at index 0. getItemCount treats a null list as empty, but getItemViewType and
     * onBindViewHolder index it directly.
     */
    public List<EventBean> items = new ArrayList();
    /**
     * Click target for event rows. onBindViewHolder casts it to
     * CalendarFragment.EventClickHandler, so any other implementation throws ClassCastException on
     * click. Null leaves clicks doing nothing.
     */
    public BrowserView itemClickListener;
    /**
     * View-type codes returned by getItemViewType and matched in onCreateViewHolder. 0 stands for
     * the event row, so these two codes must stay distinct from 0 and from each other.
     */
    public int viewTypeLucency = 1;
    public int viewTypeLunar = 2;

    @Override
    public int getItemCount() {
        List<EventBean> list = this.items;
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    @Override
    public int getItemViewType(int i) {
        // The type comes only from the item's id: -2 gives the placeholder type, -3 the lunar
        // header, and every other id, including real event ids, the event type. An event whose id
        // were -2 or -3 would be drawn as one of the special rows.
        int i2 = this.items.get(i).id;
        return -2 == i2 ? this.viewTypeLucency : -3 == i2 ? this.viewTypeLunar : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, @SuppressLint({"RecyclerView"}) final int i) {
        // The placeholder holder matches neither branch, so binding it does nothing.
        if (!(viewHolder instanceof EventViewHolder)) {
            if (viewHolder instanceof LunarViewHolder) {
                // The header row carries the selected day in repeatConfig. When none is set, the
                // row keeps whatever text it showed before.
                com.haibin.calendarview.Calendar repeatConfig = this.items.get(i).repeatConfig;
                LunarViewHolder lunarViewHolder = (LunarViewHolder) viewHolder;
                if (repeatConfig == null) {
                    return;
                }
                Class<ConflictLunarCalculator> calculatorClass = ConflictLunarCalculator.class;
                Date date = new Date(repeatConfig.getTimeInMillis());
                LunarConstants.LunarDate lunar = LunarUtils.toLunar(date);
                StringBuffer stringBuffer = new StringBuffer();
                // The label is built as an optional leap marker, then the month name from
                // LunarConstants.MONTH_NAMES indexed by lunar.month, then 月, then the day.
                if (lunar.isLeap) {
                    stringBuffer.append("闰");
                }
                stringBuffer.append(LunarConstants.MONTH_NAMES[lunar.month]).append("月");
                String str;
                // Days 10, 20 and 30 have a units digit of 0, which the switch below does not
                // handle, so they get fixed labels first. For other days the tens digit picks the
                // prefix and the units digit is passed with it to FileNameUtils.append. For
                // example, day 3 picks 初 and 三, day 15 picks 十 and 五, and day 21 picks 廿 and 一.
                if (lunar.day == 10) {
                    str = "初十";
                } else if (lunar.day == 20) {
                    str = "二十";
                } else if (lunar.day == 30) {
                    str = "三十";
                } else {
                    str = lunar.day / 10 == 0 ? "初" : "";
                    if (lunar.day / 10 == 1) {
                        str = "十";
                    }
                    if (lunar.day / 10 == 2) {
                        str = "廿";
                    }
                    if (lunar.day / 10 == 3) {
                        str = "三";
                    }
                    switch (lunar.day % 10) {
                        case 1:
                            str = FileNameUtils.append(str, "一");
                            break;
                        case 2:
                            str = FileNameUtils.append(str, "二");
                            break;
                        case 3:
                            str = FileNameUtils.append(str, "三");
                            break;
                        case 4:
                            str = FileNameUtils.append(str, "四");
                            break;
                        case 5:
                            str = FileNameUtils.append(str, "五");
                            break;
                        case 6:
                            str = FileNameUtils.append(str, "六");
                            break;
                        case 7:
                            str = FileNameUtils.append(str, "七");
                            break;
                        case 8:
                            str = FileNameUtils.append(str, "八");
                            break;
                        case 9:
                            str = FileNameUtils.append(str, "九");
                            break;
                    }
                }
                stringBuffer.append(str);
                lunarViewHolder.lunarDateText.setText(stringBuffer.toString());
                // The sign of the day difference chooses the suffix: 5 gives 5天后, -5 gives 5天前,
                // and today leaves the field blank.
                int daysDiff = DayUtils.daysFromToday(repeatConfig.getTimeInMillis());
                if (daysDiff > 0) {
                    lunarViewHolder.timeDiffText.setText(Math.abs(daysDiff) + "天后");
                } else if (daysDiff < 0) {
                    lunarViewHolder.timeDiffText.setText(Math.abs(daysDiff) + "天前");
                } else {
                    lunarViewHolder.timeDiffText.setText("");
                }
                TextView textView = lunarViewHolder.weekOfYearText;
                // The label_weekofyear resource is used as a format string, with the week number
                // passed in as a string.
                textView.setText(String.format(textView.getContext().getResources().getString(R.string.label_weekofyear), String.valueOf(DateUtils.getWeekOfYear(date))));
                lunarViewHolder.weekdayText.setText(DayUtils.getWeekdayName(repeatConfig.getTimeInMillis()));
                // repeatConfig months are one-based, as CalendarFragment sets them, which is what
                // the month ranges in getConstellation expect.
                lunarViewHolder.constellationText.setText(getConstellation(repeatConfig.getMonth(), repeatConfig.getDay()));
                ConflictLunarCalculator calculator;
                synchronized (calculatorClass) {
                    calculator = new ConflictLunarCalculator();
                }
                long millis = repeatConfig.getTimeInMillis();
                // The header's stem-branch values are computed on a fresh calculator.
                // solarCalendar holds the selected instant, and utcCalendar is used later to read
                // the solar-term day.
                calculator.utcCalendar = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
                (calculator.solarCalendar = Calendar.getInstance()).setTimeInMillis(millis);
                calculator.lunarYear = 1900;
                // days elapsed since the lunar new year of 1900
                long offsetDays = (millis - new GregorianCalendar(1900, 0, 31).getTimeInMillis()) / 86400000L;
                // Whole lunar-year lengths from yearDays are subtracted until the remaining offset
                // fits inside the current year, stopping at 2100 at the latest. This leaves
                // calculator.lunarYear as the lunar year that contains the date. An offset before
                // 1900-01-31 is negative, so the year stays 1900.
                int daysOfYear = calculator.yearDays(calculator.lunarYear);
                int lunarYear;
                while (true) {
                    lunarYear = calculator.lunarYear;
                    if (lunarYear >= 2100) {
                        break;
                    }
                    long yearLength = daysOfYear;
                    if (offsetDays < yearLength) {
                        break;
                    }
                    offsetDays -= yearLength;
                    lunarYear++;
                    calculator.lunarYear = lunarYear;
                    daysOfYear = calculator.yearDays(lunarYear);
                }
                // lunarYear becomes an index into LUNAR_INFO. The low four bits of that entry give
                // the leap month number, and 15 is treated as no leap month, since 0 never matches
                // month in the loop below.
                int[] lunarInfo = ConflictLunarCalculator.LUNAR_INFO;
                lunarYear -= 1900;
                int leapMonth = lunarInfo[lunarYear] & 0xf;
                if (leapMonth == 15) {
                    leapMonth = 0;
                }
                int month = 1;
                int leapPassed = 0;
                int inLeapMonth = 0;
                int savedLeap = 0;
                // Each normal month is 30 days when its bit (65536 >> month) is set in the year's
                // LUNAR_INFO entry, and 29 days otherwise. Once the month equal to leapMonth has
                // been subtracted, month stays the same, the next pass uses leapMonthDays, and
                // only then does month advance. With leapMonth 4, for example, the order is 1, 2,
                // 3, 4, leap 4, 5, and so on, until the remaining offset is shorter than the next
                // month.
                while (month < 13 && offsetDays > 0L) {
                    int monthDays;
                    if (leapPassed != 0 && inLeapMonth != 0) {
                        monthDays = calculator.leapMonthDays(calculator.lunarYear);
                    } else {
                        int year = calculator.lunarYear;
                        monthDays = (ConflictLunarCalculator.LUNAR_INFO[year - 1900] & 65536 >> month) != 0 ? 30 : 29;
                        savedLeap = inLeapMonth;
                    }
                    long monthLength = monthDays;
                    if (offsetDays < monthLength) {
                        break;
                    }
                    offsetDays -= monthLength;
                    if (leapMonth == month && leapPassed == 0) {
                        leapPassed = 1;
                        inLeapMonth = 1;
                    } else {
                        month++;
                        inLeapMonth = savedLeap;
                    }
                    savedLeap = 0;
                }
                // The solar year, zero-based month (Calendar.MONTH) and day of month of the
                // selected instant feed the month and day stem-branch values.
                calculator.year = calculator.solarCalendar.get(1);
                calculator.month = calculator.solarCalendar.get(2);
                calculator.day = calculator.solarCalendar.get(5);
                // The year value is a 0-59 cycle index derived from the lunar year: 1900 gives 36
                // and 1901 gives 37, wrapping every 60 years.
                int yearGanZhi = (calculator.lunarYear - 1900 + 36) % 60;
                int solarYear = calculator.year;
                // The index is twice the zero-based solar month, so each month reads an even entry
                // of SOLAR_TERM_INFO.
                int termIndex = calculator.month * 2;
                // first solar term of the month decides the month's stem-branch
                long termMillis = ConflictLunarCalculator.SOLAR_TERM_INFO[termIndex] * 60000L + (solarYear - 1900) * 31556925974L;
                Date termDate = new Date(termMillis + calculator.utcMillis(1900, 0, 6, 2, 5, 0));
                int termDay;
                // The term instant is read back through the UTC calendar, so termDay is its day of
                // month in UTC.
                synchronized (calculator) {
                    synchronized (calculatorClass) {
                        calculator.utcCalendar.clear();
                        calculator.utcCalendar.setTimeInMillis(termDate.getTime());
                        termDay = calculator.utcCalendar.get(5);
                    }
                }
                int day = calculator.day;
                // The month index counts solar months from 1900 and moves one step forward once
                // the day reaches termDay. For 2024 with zero-based month 1, days before termDay
                // give (124*12+1+12)%60 = 1, and later days give 2.
                int monthGanZhi = day < termDay ? ((calculator.year - 1900) * 12 + calculator.month + 12) % 60 : ((calculator.year - 1900) * 12 + calculator.month + 13) % 60;
                // utcMillis for midnight of the day is turned into whole days of 86400000 ms each,
                // shifted by fixed offsets and reduced mod 60.
                int dayGanZhi = (int) (calculator.utcMillis(calculator.year, calculator.month, day, 0, 0, 0) / 86400000L + 25567L + 10L) % 60;
                calculator.ganZhiYear = yearGanZhi;
                calculator.ganZhiMonth = monthGanZhi;
                calculator.ganZhiDay = dayGanZhi;
                // ganZhi turns each 0-59 index into its label. The year text goes in one field,
                // and the month, day and zodiac animal go in the other.
                lunarViewHolder.conflictYearText.setText(calculator.ganZhi(calculator.ganZhiYear) + "年");
                StringBuffer stringBuffer2 = new StringBuffer();
                // The animal is ANIMALS[(lunarYear - 4) % 12], so the lunar year 2024 gives index
                // 4.
                stringBuffer2.append(calculator.ganZhi(calculator.ganZhiMonth)).append("月 ").append(calculator.ganZhi(calculator.ganZhiDay)).append("日 ").append("[属").append(ZodiacNames.ANIMALS[(calculator.lunarYear - 4) % 12]).append("]");
                lunarViewHolder.conflictLunarText.setText(stringBuffer2.toString());
                return;
            }
            return;
        }
        // The count shows the absolute day difference. A negative sign picks the past styling with
        // the already string, while today and later days get the future styling with the still
        // string.
        EventViewHolder eventViewHolder = (EventViewHolder) viewHolder;
        EventBean eventBean = this.items.get(i);
        StringBuffer stringBuffer3 = new StringBuffer();
        stringBuffer3.append(eventBean.content);
        int daysDiff2 = DayUtils.daysFromToday(eventBean.targetDay);
        if (daysDiff2 < 0) {
            eventViewHolder.countText.setBackgroundResource(R.drawable.shape_daynum_past);
            eventViewHolder.dayText.setBackgroundResource(R.drawable.shape_day_past);
            eventViewHolder.countText.setText(Math.abs(daysDiff2) + "");
            stringBuffer3.append(viewHolder.itemView.getContext().getResources().getString(R.string.already));
        } else {
            eventViewHolder.countText.setBackgroundResource(R.drawable.shape_daynum_future);
            eventViewHolder.dayText.setBackgroundResource(R.drawable.shape_day_future);
            eventViewHolder.countText.setText(Math.abs(daysDiff2) + "");
            stringBuffer3.append(viewHolder.itemView.getContext().getResources().getString(R.string.still));
        }
        String stringBuffer4 = stringBuffer3.toString();
        SpannableString spannableString = new SpannableString(stringBuffer4);
        // Only the title part is bold. StyleSpan(1) is Typeface.BOLD and flag 33 is
        // SPAN_EXCLUSIVE_EXCLUSIVE. The span covers content.length() characters, which leaves the
        // appended string plain.
        spannableString.setSpan(new StyleSpan(1), 0, eventBean.content.length(), 33);
        eventViewHolder.eventText.setText(spannableString);
        // The click reads handler.fragment.monthEvents at the bound position rather than this
        // adapter's items. The two line up because showEventsFor copies monthEvents, header
        // included, into items. The chosen event's id is sent to AddEventActivity as event_id.
        eventViewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                BrowserView listener = CalendarAdapter.this.itemClickListener;
                if (listener != null) {
                    int position = i;
                    CalendarFragment.EventClickHandler handler = (CalendarFragment.EventClickHandler) listener;
                    EventBean clickedEvent = handler.fragment.monthEvents.get(position);
                    Intent intent = new Intent(handler.fragment.requireContext(), AddEventActivity.class);
                    intent.putExtra("event_id", clickedEvent.id);
                    handler.fragment.startActivity(intent);
                }
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Each type inflates its own layout without attaching it. Any type other than the two
        // special codes gets the event layout.
        if (this.viewTypeLucency == i) {
            return new LucencyViewHolder(ViewInflater.inflateLayout(viewGroup, R.layout.item_lucency, viewGroup, false));
        } else if (this.viewTypeLunar == i) {
            return new LunarViewHolder(ViewInflater.inflateLayout(viewGroup, R.layout.item_lunar, viewGroup, false));
        } else {
            return new EventViewHolder(ViewInflater.inflateLayout(viewGroup, R.layout.item_event_calendar, viewGroup, false));
        }
    }

    public static class EventViewHolder extends RecyclerView.ViewHolder {
        public final TextView countText;
        public final TextView dayText;
        public final TextView eventText;
        public final RelativeLayout itemLayout;

        public EventViewHolder(View view) {
            super(view);
            this.itemLayout = (RelativeLayout) view.findViewById(R.id.rl_out_itemEvent);
            this.dayText = (TextView) view.findViewById(R.id.tv_day);
            this.countText = (TextView) view.findViewById(R.id.tv_count_itemEvent);
            this.eventText = (TextView) view.findViewById(R.id.tv_event_itemEvent);
        }
    }

    /**
     * Placeholder row with nothing to bind, used for items whose id is -2.
     */
    public static class LucencyViewHolder extends RecyclerView.ViewHolder {
        public LucencyViewHolder(View view) {
            super(view);
        }
    }

    public static class LunarViewHolder extends RecyclerView.ViewHolder {
        public TextView constellationText;
        public TextView conflictLunarText;
        public TextView conflictYearText;
        public TextView lunarDateText;
        public TextView timeDiffText;
        public TextView weekOfYearText;
        public TextView weekdayText;

        public LunarViewHolder(View view) {
            super(view);
            RelativeLayout outer = (RelativeLayout) view.findViewById(R.id.rl_out_item_lunar);
            this.lunarDateText = (TextView) view.findViewById(R.id.tvLunarMonthAndDay);
            this.timeDiffText = (TextView) view.findViewById(R.id.tvTimeDifference);
            this.weekOfYearText = (TextView) view.findViewById(R.id.tvWeekOfYear);
            this.weekdayText = (TextView) view.findViewById(R.id.tvWeek);
            this.constellationText = (TextView) view.findViewById(R.id.tvConstellation);
            this.conflictLunarText = (TextView) view.findViewById(R.id.tvConflictLunar);
            this.conflictYearText = (TextView) view.findViewById(R.id.tvConflictLunarYear);
        }
    }

    /**
     * Maps a one-based month i and day i2 to a Chinese star sign name by testing each sign's range
     * in order; the first match wins. For example, (3, 21) hits the 白羊座 test, while (2, 19) fails
     * the first test and lands on 双鱼座. Non-positive input, or a day outside every range, returns
     * an empty string.
     */
    private String getConstellation(int i, int i2) {
        if (i > 0 && i2 > 0) {
            if ((i == 1 && i2 > 19) || (i == 2 && i2 < 19)) {
                return "水瓶座";
            }
            if ((i == 2 && i2 > 18) || (i == 3 && i2 < 21)) {
                return "双鱼座";
            }
            if ((i == 3 && i2 > 20) || (i == 4 && i2 < 20)) {
                return "白羊座";
            }
            if ((i == 4 && i2 > 19) || (i == 5 && i2 < 21)) {
                return "金牛座";
            }
            if ((i == 5 && i2 > 20) || (i == 6 && i2 < 22)) {
                return "双子座";
            }
            if ((i == 6 && i2 > 21) || (i == 7 && i2 < 23)) {
                return "巨蟹座";
            }
            if ((i == 7 && i2 > 22) || (i == 8 && i2 < 23)) {
                return "狮子座";
            }
            if ((i == 8 && i2 > 22) || (i == 9 && i2 < 23)) {
                return "处女座";
            }
            if ((i == 9 && i2 > 22) || (i == 10 && i2 < 24)) {
                return "天秤座";
            }
            if ((i == 10 && i2 > 23) || (i == 11 && i2 < 23)) {
                return "天蝎座";
            }
            if ((i == 11 && i2 > 22) || (i == 12 && i2 < 22)) {
                return "射手座";
            }
            if ((i == 12 && i2 > 21) || (i == 1 && i2 < 20)) {
                return "魔羯座";
            }
        }
        return "";
    }
}
