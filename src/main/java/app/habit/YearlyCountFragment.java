/*
 * Shows, for one habit and one calendar year, how many records fall in each month. onCreateView
 * binds twelve month TextViews in January-to-December order, then calls updateCounts, which asks
 * the host's detail activity's database helper for each month's records. Each month's count, plus
 * a suffix string, is written into the matching view. The views must be bound before updateCounts
 * runs, because it indexes monthCountViews by month number.
 */
package app.habit;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import aa.leke.zz.R;
import app.habit.listeners.HabitDetailHolder;
import org.calmetix.havei.activities.ActivityHabitDetail;

public class YearlyCountFragment extends BaseFragment {
    // Widgets
    public TextView yearText;
    /**
     * Index i holds the view for month i, where 0 is January, matching Calendar.MONTH.
     */
    public List<TextView> monthCountViews = new ArrayList<TextView>(12);
    public List<Integer> monthCounts = new ArrayList<Integer>(12);

    public int year;

    // holds reference to external data
    public interface Host {}
    /**
     * Must be a HabitDetailHolder at runtime, or the cast in updateCounts throws
     * ClassCastException.
     */
    public final Host host;

    public YearlyCountFragment(int y, Host parent) {
        year = y;
        host = parent;
    }

    // Update the monthly counts in the model and update the view
    public void updateCounts(){
        HabitDetailHolder holder = (HabitDetailHolder) host;
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        // The day is fixed to 1 before months are set, so a lenient Calendar cannot roll over: on
        // the 31st, setting February would otherwise normalise to early March.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        // Cleared so repeated calls replace the twelve counts; add(month, ...) then needs the list
        // size to equal month at each step.
        monthCounts.clear();
        // One record count per month of the year
        for (int month = 0; month <= 11; month++) {
            calendar.set(Calendar.MONTH, month);
            ActivityHabitDetail activity = holder.detail;
            monthCounts.add(month, activity.dbHelper.findRecordsByMonth(activity.habit.id, calendar.getTime()).size());
        }

        for (int i = 0; i < monthCounts.size(); i++){
            monthCountViews.get(i).setText(Integer.toString(monthCounts.get(i)) + getString(R.string.times));
        }
    }

    // Create the view that displays the selected year & month data
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d("DEBUG", "onCreateView: ");
        View view = inflater.inflate(R.layout.fragment_yearly_count, container, false);

        yearText = (TextView) view.findViewById(R.id.year_count_year);

        // Cleared so a recreated view does not leave stale views in the list.
        monthCountViews.clear();
        monthCountViews.add(0, (TextView) view.findViewById(R.id.year_count_1));
        monthCountViews.add(1, (TextView) view.findViewById(R.id.year_count_2));
        monthCountViews.add(2, (TextView) view.findViewById(R.id.year_count_3));
        monthCountViews.add(3, (TextView) view.findViewById(R.id.year_count_4));
        monthCountViews.add(4, (TextView) view.findViewById(R.id.year_count_5));
        monthCountViews.add(5, (TextView) view.findViewById(R.id.year_count_6));
        monthCountViews.add(6, (TextView) view.findViewById(R.id.year_count_7));
        monthCountViews.add(7, (TextView) view.findViewById(R.id.year_count_8));
        monthCountViews.add(8, (TextView) view.findViewById(R.id.year_count_9));
        monthCountViews.add(9, (TextView) view.findViewById(R.id.year_count_10));
        monthCountViews.add(10, (TextView) view.findViewById(R.id.year_count_11));
        monthCountViews.add(11, (TextView) view.findViewById(R.id.year_count_12));

        // Runs only after all twelve views are bound.
        updateCounts();
        yearText.setText(Integer.toString(year));

        return view;
    }
}
