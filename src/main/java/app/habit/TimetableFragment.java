/*
 * Draws one week as a timetable: seven day columns beside a vertical time axis where each hour is
 * timeSpacing pixels tall. Each event is a tappable card in its weekday's column at its time of
 * day, with a count per day above the grid. Data comes only through the EventLoader given at
 * construction, which fills the events list from the page's start date. onCreateView loads the
 * events and sets the labels, but cards are placed only once the pre-draw listener knows the
 * column width. onResume reloads and places them again, each time first removing the old cards and
 * zeroing the counts.
 */
package app.habit;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.card.MaterialCardView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Objects;

import aa.leke.zz.R;
import app.model.Item;
import androidx.core.content.ContextCompat;
import app.util.DateUtils2;

public class TimetableFragment extends BaseFragment {

    public NestedScrollView scrollView;
    public FrameLayout timetableLayout;

    public TextView monthLabel;
    public List<TextView> dayLabels = new ArrayList<>();

    public LinearLayout countLayout;
    public List<TextView> dayCountViews = new ArrayList<>();

    public Calendar date = Calendar.getInstance();  // 时间表显示的星期的第一天
    public final EventLoader loader;              // 加载数据的 loader，在构造时绑定，从其相关代码获取数据
    /**
     * Filled in place by the loader and kept between loads, so a loader must clear it first, as
     * the record screen's loader does.
     */
    public List<Event> events = new ArrayList<>();

    /**
     * The elements start as null, so placeEvent's increment works only after the zeroing loop in
     * onResume or in the pre-draw listener has run.
     */
    public Integer[] dayCounts = new Integer[7];
    /**
     * Cards currently in timetableLayout, kept so that each redraw removes exactly the cards it
     * added before.
     */
    public List<MaterialCardView> eventCards = new ArrayList<>();
    public boolean showTimeline;

    /**
     * Set in onCreateView from dimensions, except dayWidth, which is known only after layout and
     * is set by the pre-draw listener; pixelsPerDay is 24 hour slots of timeSpacing.
     */
    public int pixelsPerDay, dayWidth, timeSpacing, labelWidth;

    /**
     * Copies the year, month and day into this page's own Calendar instead of keeping the
     * caller's, so a caller that keeps advancing its Calendar, as the record screen does week by
     * week, does not move this page; the time of day stays at construction time.
     */
    public TimetableFragment(Calendar date, EventLoader loader, boolean showTimeline) {
        this.date.set(Calendar.YEAR, date.get(Calendar.YEAR));
        this.date.set(Calendar.MONTH, date.get(Calendar.MONTH));
        this.date.set(Calendar.DAY_OF_YEAR, date.get(Calendar.DAY_OF_YEAR));

        this.loader = loader;
        this.showTimeline = showTimeline;
    }

    /**
     * For the system re-creating a saved page. Its loader cannot be saved, so the page loads no
     * events; the habits screen replaces the restored record tab that holds it.
     */
    public TimetableFragment() {
        this(Calendar.getInstance(), new EventLoader() {
            public void loadEvents(Calendar start, List<Event> events) {
            }

            public void onHabitClick(Item habit) {
            }
        }, false);
    }

    // OnResume

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume shows records added while the page was away; the
        // clear-then-place steps match those of the pre-draw listener, and whichever runs last
        // draws the cards with the dayWidth it has.
        this.loader.loadEvents(this.date, this.events);
        if (this.events != null) {
            for (MaterialCardView card : this.eventCards) {
                this.timetableLayout.removeView(card);
            }
            for (int i = 0; i < 7; i++) {
                this.dayCounts[i] = 0;
                this.dayCountViews.get(i).setVisibility(View.GONE);
            }
            this.eventCards.clear();
            // The count row stays hidden unless at least one event is placed.
            this.countLayout.setVisibility(View.GONE);

            for (final Event event : this.events) {
                this.countLayout.setVisibility(View.VISIBLE);
                placeEvent(event);
            }
        }
    }


    public final Runnable scrollToNowTask = new Runnable() {
        @Override
        public void run() {
            Calendar today = Calendar.getInstance();
            today.set(Calendar.HOUR_OF_DAY, 0);
            today.set(Calendar.MINUTE, 0);
            today.set(Calendar.SECOND, 0);
            // Milliseconds since local midnight, scaled to pixels: with timeSpacing 60,
            // pixelsPerDay is 1440, and at 06:00 passed is 21,600,000, giving y = 1440 ×
            // 21,600,000 / 86,400,000 = 360.
            double passed = (Calendar.getInstance().getTimeInMillis() - today.getTimeInMillis()) * 1.0;
            int y = (int) (TimetableFragment.this.pixelsPerDay * passed / (24 * 60 * 60 * 1000));
            // Scrolls so that the current time sits mid-screen, clamped to 0 near the start of the
            // day.
            TimetableFragment.this.scrollView.smoothScrollTo(0,
                    Math.max(y - TimetableFragment.this.scrollView.getHeight() / 2, 0));
            View view = new View(TimetableFragment.this.getContext());
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    (int) TimetableFragment.this.getContext().getResources().getDimension(R.dimen.dividing_line_view_height) * 2);
            view.setBackgroundColor(ContextCompat.getColor(TimetableFragment.this.getContext(), R.color.light_blue));
            // The current-time line goes at the same offset as y, and each run adds a new line
            // view.
            params.topMargin = (int) (passed * TimetableFragment.this.pixelsPerDay / (24 * 60 * 60 * 1000));
            TimetableFragment.this.timetableLayout.addView(view, params);
        }
    };


    public final void placeEvent(final Event event) {
        // Maps DAY_OF_WEEK to a column with Sunday as 0 and Saturday as 6; the labels count from
        // this.date, so columns match the labels only for weeks starting on Sunday, as the record
        // screen's pages do.
        int dayNum = (event.date.get(Calendar.DAY_OF_WEEK) - 1 + 7) % 7;

        dayCountViews.get(dayNum).setVisibility(View.VISIBLE);
        dayCounts[dayNum]++;
        dayCountViews.get(dayNum).setText(Integer.toString(dayCounts[dayNum]));

        Calendar startTime = (Calendar) event.date.clone();
        startTime.set(Calendar.HOUR_OF_DAY, 0);
        startTime.set(Calendar.MINUTE, 0);
        startTime.set(Calendar.SECOND, 0);
        // Only the time of day sets the vertical position, so every day's events use the same
        // scale.
        long ms = event.date.getTimeInMillis() - startTime.getTimeInMillis();

        final MaterialCardView cardView = (MaterialCardView) LayoutInflater.from(
                this.getContext()).inflate(R.layout.dynamic_timetable_card, null);
        TextView text = cardView.findViewById(R.id.dynamic_tt_card_content);
        text.setText(event.title);
        cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TimetableFragment.this.loader.onHabitClick(event.habit);
            }
        });

        // A card fills one column by one hour slot, minus 10 pixels so that 5 are left on each
        // side: an event at 02:00 with timeSpacing 60 gets topMargin 120 + 5 = 125 and height 50.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                TimetableFragment.this.dayWidth - 10,
                TimetableFragment.this.timeSpacing - 10);
        // Columns begin after the time-label width, so column dayNum starts at labelWidth + dayNum
        // × dayWidth.
        params.leftMargin = TimetableFragment.this.labelWidth + dayNum * TimetableFragment.this.dayWidth + 5;
        params.topMargin = (int) (ms * 1.0 * pixelsPerDay / (24 * 60 * 60 * 1000)) + 5;
        this.eventCards.add(cardView);
        TimetableFragment.this.timetableLayout.addView(cardView, params);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d("DEBUG", "onCreateView: " + DateUtils2.formatDate(date.getTime()));
        View view = inflater.inflate(R.layout.fragment_event_timetable, container, false);

        // get label views
        monthLabel = view.findViewById(R.id.tt_tv_month);
        dayLabels.clear();
        dayLabels.add((TextView) view.findViewById(R.id.tt_tv_day1));
        dayLabels.add((TextView) view.findViewById(R.id.tt_tv_day2));
        dayLabels.add((TextView) view.findViewById(R.id.tt_tv_day3));
        dayLabels.add((TextView) view.findViewById(R.id.tt_tv_day4));
        dayLabels.add((TextView) view.findViewById(R.id.tt_tv_day5));
        dayLabels.add((TextView) view.findViewById(R.id.tt_tv_day6));
        dayLabels.add((TextView) view.findViewById(R.id.tt_tv_day7));

        // get count views
        countLayout = view.findViewById(R.id.tt_count_layout);
        dayCountViews.clear();
        dayCountViews.add((TextView) view.findViewById(R.id.tt_count_text_1));
        dayCountViews.add((TextView) view.findViewById(R.id.tt_count_text_2));
        dayCountViews.add((TextView) view.findViewById(R.id.tt_count_text_3));
        dayCountViews.add((TextView) view.findViewById(R.id.tt_count_text_4));
        dayCountViews.add((TextView) view.findViewById(R.id.tt_count_text_5));
        dayCountViews.add((TextView) view.findViewById(R.id.tt_count_text_6));
        dayCountViews.add((TextView) view.findViewById(R.id.tt_count_text_7));

        // get main views
        timetableLayout = view.findViewById(R.id.tt_FL);
        scrollView = view.findViewById(R.id.tt_NSV);

        // search for events
        loader.loadEvents(this.date, this.events);

        // set text for labels
        monthLabel.setText(new SimpleDateFormat("MMM").format(this.date.getTime()));
        for (int i = 0; i < 7; i++) {
            // Each label takes the day of month from this.date, which advances one day per column.
            dayLabels.get(i).setText(Integer.toString(this.date.get(Calendar.DATE)));
            this.date.add(Calendar.DATE, 1);
        }
        // Returns this.date to the week's first day, which the loader, the column labels and the
        // record screen's week matching all read.
        this.date.add(Calendar.DAY_OF_YEAR, -7);

        // 每小时所占据的高度
        timeSpacing = (int) getResources().getDimension(R.dimen.tt_time_spacing);
        // 根据每小时的高度推导出一天占据的总像素数
        pixelsPerDay = 24 * timeSpacing;
        // 文字标签的宽度
        labelWidth = (int) getResources().getDimension(R.dimen.timetable_label_width);

        if (showTimeline) {
            view.findViewById(R.id.tt_timeline).setVisibility(View.VISIBLE);
            view.findViewById(R.id.tt_bg).setVisibility(View.GONE);
            // 延迟后滚动到当前时间，并画出当前时间线
            (new Handler()).postDelayed(this.scrollToNowTask, 200);
        } else {
            view.findViewById(R.id.tt_timeline).setVisibility(View.GONE);
            view.findViewById(R.id.tt_bg).setVisibility(View.VISIBLE);
        }
        // 首次绘制前获取日期标签的宽度，再放置事件卡片
        view.findViewById(R.id.tt_tv_day1).getViewTreeObserver().addOnPreDrawListener(
                new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        // Removed at once so that the listener acts only on the first draw;
                        // returning true lets that draw go ahead.
                        view.findViewById(R.id.tt_tv_day1).getViewTreeObserver().removeOnPreDrawListener(this);
                        // The column width comes from the first day label, read only once the
                        // label has been laid out; placeEvent needs it for card width and left
                        // offset.
                        TimetableFragment.this.dayWidth = view.findViewById(R.id.tt_tv_day1).getWidth();
                        if (TimetableFragment.this.events != null) {
                            TimetableFragment.this.dayWidth = view.findViewById(R.id.tt_tv_day1).getWidth();
                            for (MaterialCardView card : TimetableFragment.this.eventCards) {
                                TimetableFragment.this.timetableLayout.removeView(card);
                            }
                            for (int i = 0; i < 7; i++) {
                                TimetableFragment.this.dayCounts[i] = 0;
                                TimetableFragment.this.dayCountViews.get(i).setVisibility(View.GONE);
                            }
                            TimetableFragment.this.eventCards.clear();
                            TimetableFragment.this.countLayout.setVisibility(View.GONE);

                            for (final Event event : TimetableFragment.this.events) {
                                TimetableFragment.this.countLayout.setVisibility(View.VISIBLE);
                                TimetableFragment.this.placeEvent(event);
                            }
                        }
                        return true;
                    }
                }
        );
        // 有执行方法, Nothing Actually Happened.
        scrollView.setOnScrollChangeListener(
                new NestedScrollView.OnScrollChangeListener() {
                    @Override
                    public void onScrollChange(@NonNull NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                        Objects.requireNonNull(TimetableFragment.this.loader);
                    }
                }
        );
        return view;
    }

    // This interface is to load stuff and handle card clicks
    public interface EventLoader {
        /**
         * Receives this page's own date Calendar rather than a copy, so any change to it must be
         * undone before returning; events is to be filled in place.
         */
        void loadEvents(Calendar start, List<TimetableFragment.Event> events);

        /**
         * Called with the tapped card's Event.habit.
         */
        void onHabitClick(Item habit);
    }

    public static class Event {
        public final Calendar date;
        public final String title;
        /**
         * 习惯
         */
        public final Item habit;

        public Event(Calendar date, String title, Item habit) {
            // Cloned so that later changes to the caller's Calendar do not move the event.
            this.date = (Calendar) date.clone();
            this.title = title;
            this.habit = habit;
        }
    }
}
