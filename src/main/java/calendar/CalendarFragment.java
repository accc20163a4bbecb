/*
 * Hosts a month calendar view above a list of that month's events, topped by a lunar detail header
 * row. Events come from an activity-scoped EventListViewModel through two EventsObserver
 * instances, which fill events. showEventsFor then keeps the events in the selected day's year and
 * month, sorts them by the saved sort type, prepends the header and hands the result to
 * CalendarAdapter. Selecting a day updates the title, selectedMillis and selectedDate, then
 * refreshes the list, and tapping the title opens a date dialog that is built once and reused.
 * Adapter clicks come back through EventClickHandler, which relies on monthEvents matching the
 * adapter rows.
 */
package calendar;

import aa.daoshu.main.AddEventActivity;
import aa.daoshu.other.DatePickDoubleViewDialog;
import aa.leke.zz.R;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.haibin.calendarview.CalendarView;

import kotlin.collections.CollectionsKt;

import app.addevent.ui.DefaultAscComparator;
import app.addevent.ui.DefaultDescComparator;
import app.addevent.ui.EventListViewModel;
import app.event.EventBean;


import kotlin.jvm.internal.Intrinsics;
import app.util2.SettingsPrefs;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class CalendarFragment extends Fragment {
    /**
     * Used as list index 0, as the first dialog tab, as the event-list observer kind and as the
     * View.VISIBLE value.
     */
    public static final int ZERO = 0;

    public ImageView locateButton;
    public TextView titleText;
    public CalendarView calendarView;
    public RecyclerView recyclerView;
    public TextView addButton;
    public EventListViewModel viewModel;
    /**
     * Full event list, copied in by EventsObserver; showEventsFor filters from it.
     */
    public List<EventBean> events = new ArrayList();
    /**
     * Read by EventsObserver to decide whether to refresh the list after an events update.
     */
    public boolean firstLoad = true;
    /**
     * selectedDate and selectedMillis track the day picked in the calendar. Observers rebuild the
     * list from selectedDate, and the title dialog opens on selectedMillis.
     */
    public Calendar selectedDate;
    public long selectedMillis;
    public CalendarAdapter adapter;
    public DatePickDoubleViewDialog datePickDialog;
    /**
     * Rows currently in the adapter, with the header at index 0. Click handling looks events up
     * here by adapter position, so this list must be rebuilt together with adapter.items.
     */
    public ArrayList<EventBean> monthEvents = new ArrayList();

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        this.calendarView = (CalendarView) view.findViewById(R.id.calendarView_fragmentCalendar);
        this.recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView_fragmentCalendar);
        this.titleText = (TextView) view.findViewById(R.id.tv_center_rlTop);
        RelativeLayout topBar = (RelativeLayout) view.findViewById(R.id.rlv_top_fragCalendar);
        this.addButton = (TextView) view.findViewById(R.id.iv2_rl_fragCalendar);
        this.locateButton = (ImageView) view.findViewById(R.id.iv1_rl_fragCalendar);
        this.addButton.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                Intent intent = new Intent(CalendarFragment.this.requireContext(), AddEventActivity.class);
                // The selected day's millis go to AddEventActivity as startTimeKey.
                intent.putExtra("startTimeKey", CalendarFragment.this.calendarView.getSelectedCalendar().getTimeInMillis());
                CalendarFragment.this.startActivity(intent);
            }
        });
        this.locateButton.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                CalendarFragment.this.calendarView.scrollToCurrent();
            }
        });
        this.titleText.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                // The dialog is created and configured only on the first tap. Later taps reuse it
                // and only reset its date to selectedMillis.
                if (CalendarFragment.this.datePickDialog == null) {
                    CalendarFragment fragment = CalendarFragment.this;
                    DatePickDoubleViewDialog dialog = new DatePickDoubleViewDialog(fragment.getActivity());
                    fragment.datePickDialog = dialog;
                    dialog.yearLimit = 100;
                    dialog.title = "选择日期";
                    dialog.firstTabContent = "公历";
                    dialog.secondTabContent = "农历";
                    dialog.todayLabel = "回到今天";
                    dialog.cancelListener = null;
                    // Confirm goes to DatePickListener and tab changes go to DateChangeListener,
                    // and both hold this fragment.
                    dialog.confirmListener = new DatePickListener(fragment);
                    dialog.tabChangedListener = new DateChangeListener(fragment);
                    dialog.selectedRow = 4;
                    dialog.visibleRows = 9;
                    dialog.selectedTab = CalendarFragment.ZERO;
                }
                CalendarFragment.this.datePickDialog.selectedDate = new Date(CalendarFragment.this.selectedMillis);
                CalendarFragment.this.datePickDialog.show();
            }
        });
        this.recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        CalendarAdapter calendarAdapter = new CalendarAdapter();
        this.adapter = calendarAdapter;
        this.recyclerView.setAdapter(calendarAdapter);
        this.selectedDate = Calendar.getInstance();
        this.selectedMillis = this.selectedDate.getTimeInMillis();
        // Calendar.MONTH is zero-based, hence the +1. The calendar view's getMonth used below is
        // already one-based.
        this.titleText.setText(this.selectedDate.get(Calendar.YEAR) + "年" + (this.selectedDate.get(Calendar.MONTH) + 1) + "月");
        this.calendarView.clearSchemeDate();
        this.calendarView.setOnCalendarSelectListener(new CalendarView.OnCalendarSelectListener() {
            @Override
            public void onCalendarSelect(com.haibin.calendarview.Calendar calendarDay, boolean z) {
                CalendarFragment.this.titleText.setText(calendarDay.getYear() + "年" + calendarDay.getMonth() + "月");
                CalendarFragment.this.selectedMillis = calendarDay.getTimeInMillis();
                CalendarFragment.this.selectedDate.setTimeInMillis(calendarDay.getTimeInMillis());
                if (calendarDay.isCurrentDay()) {
                    // ZERO equals View.VISIBLE, so the locate button is hidden
                    // only while today is selected.
                    CalendarFragment.this.locateButton.setVisibility(View.GONE);
                } else {
                    CalendarFragment.this.locateButton.setVisibility(CalendarFragment.ZERO);
                }
                CalendarFragment.this.showEventsFor(calendarDay);
            }
        });
        this.adapter.itemClickListener = new EventClickHandler(this);
        // The view model is scoped to the activity, while the observers use the view lifecycle so
        // they stop with this fragment's view. Kind ZERO watches the event list and kind 1 watches
        // the sort type.
        this.viewModel = new ViewModelProvider(requireActivity()).get(EventListViewModel.class);
        this.viewModel.getEvents().observe(getViewLifecycleOwner(), new EventsObserver(this, ZERO));
        this.viewModel.sortType.observe(getViewLifecycleOwner(), new EventsObserver(this, 1));
    }

    /**
     * Events are matched by year and month only, so any day of a month shows the same list. The
     * sort type comes from sp_event_sortType: 0 sorts ascending, 1 descending, and any other value
     * keeps the order of events.
     */
    public final void showEventsFor(com.haibin.calendarview.Calendar calendarDay) {
        this.monthEvents.clear();
        Calendar calendar = Calendar.getInstance();
        for (int i = 0; i < this.events.size(); i++) {
            EventBean event = this.events.get(i);
            calendar.setTimeInMillis(event.targetDay);
            if (calendarDay.getYear() == calendar.get(Calendar.YEAR) && calendarDay.getMonth() == calendar.get(Calendar.MONTH) + 1) {
                this.monthEvents.add(event);
            }
        }
        Intrinsics.checkNotNull(this.monthEvents, "list");
        int sortType = SettingsPrefs.getPrefs().getInt("sp_event_sortType", 0);
        if (sortType != 0) {
            if (sortType == 1 && this.monthEvents.size() > 1) {
                CollectionsKt.sortWith(this.monthEvents, new DefaultDescComparator<>());
            }
        } else if (this.monthEvents.size() > 1) {
            CollectionsKt.sortWith(this.monthEvents, new DefaultAscComparator<>());
        }
        // header row shown as the lunar info item
        EventBean eventBean = new EventBean();
        // The header is inserted after sorting, so it always stays first. Its id of -3 makes the
        // adapter draw it as the lunar row, and repeatConfig carries the selected day to it.
        eventBean.repeatConfig = calendarDay;
        eventBean.id = -3;
        this.monthEvents.add(CalendarFragment.ZERO, eventBean);
        CalendarAdapter calendarAdapter = this.adapter;
        ArrayList<EventBean> newItems = this.monthEvents;
        // adapter.items is cleared and refilled from monthEvents rather than sharing the list, and
        // then the whole list is redrawn.
        calendarAdapter.items.clear();
        if (newItems != null) {
            calendarAdapter.items.addAll(newItems);
        }
        calendarAdapter.notifyDataSetChanged();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_calendar, viewGroup, false);
    }

    // Item clicks are handled by the adapter through this handler's fragment.
    public static class EventClickHandler implements BrowserView {
        public final CalendarFragment fragment;

        public EventClickHandler(CalendarFragment fragment) {
            this.fragment = fragment;
        }
    }
}
