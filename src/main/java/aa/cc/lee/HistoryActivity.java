/*
 * A screen listing historical events for one calendar day. onCreate sets up the list, then calls
 * DateSetListener directly with today's date; a day chosen in the date dialog goes through the
 * same listener. HistoryResponseHandler parses the reply into items and only then attaches a
 * HistoryItemHolder adapter, so until the first successful load the list has no adapter.
 */
package aa.cc.lee;

import aa.leke.zz.R;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.listeners.ActivityClickListener;
import app.listeners.DateSetListener;
import app.listeners.ItemClickListener;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

/**
 * Today in history: the events of a day (today at first; tapping the toolbar picks another) are
 * fetched by DateSetListener and listed by HistoryResponseHandler, one map per event with "title"
 * and the summary "gk". Tapping an event opens its summary to copy (ItemClickListener).
 */
public class HistoryActivity extends AppCompatActivity {
    @BindView(R.id.root)
    public ViewGroup root;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.rv)
    public RecyclerView rv;
    /**
     * Shared with HistoryResponseHandler, which clears and refills it for each loaded day; the
     * adapter holds this same list.
     */
    public ArrayList<HashMap<String, Object>> items = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);
        ButterKnife.bind(this);
        ImmersionBar statusBarConfig = ImmersionBar.with(this);
        statusBarConfig.statusBarDarkFont(true);
        statusBarConfig.statusBarColor(R.color.appbarColor);
        statusBarConfig.navigationBarColor(R.color.backgroundColor);
        statusBarConfig.fitsSystemWindows(true);
        statusBarConfig.init();
        toolbar.setTitle(getString(R.string.历史上的今天));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        toolbar.setNavigationOnClickListener(new ActivityClickListener(this));
        rv.setLayoutManager(new LinearLayoutManager(this));
        // Read once at creation and never updated, so the dialog always opens on this day, not on
        // the last day chosen.
        final Calendar c = Calendar.getInstance();
        toolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Month is zero-based in both Calendar and DatePickerDialog, so it is passed on
                // unchanged.
                new DatePickerDialog(HistoryActivity.this, new DateSetListener(HistoryActivity.this),
                        c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
            }
        });
        // Calls the listener by hand with a null picker to load today's events without user input;
        // onDateSet therefore must not rely on its view argument.
        new DateSetListener(this).onDateSet(null, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * One card per event: the title, and the summary below it.
     */
    public class HistoryItemHolder extends RecyclerView.Adapter<HistoryItemHolder.ViewHolder> {
        /**
         * The same list object as the activity's items, not a copy.
         */
        public final ArrayList<HashMap<String, Object>> items;
        public final HistoryActivity owner = HistoryActivity.this;

        public HistoryItemHolder(ArrayList<HashMap<String, Object>> items) {
            this.items = items;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_text_card, parent, false));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            TextView textview1 = holder.itemView.findViewById(R.id.textview1);
            TextView textview2 = holder.itemView.findViewById(R.id.textview2);
            // String.valueOf turns a missing key into the text "null" instead of throwing.
            textview1.setText(String.valueOf(items.get(position).get("title")));
            textview2.setText(String.valueOf(items.get(position).get("gk")));
            // Forced visible on every bind, whatever the card layout's default is.
            textview2.setVisibility(View.VISIBLE);
            // Passes this adapter and the bound position, so the listener can find the tapped
            // event's map.
            holder.itemView.setOnClickListener(new ItemClickListener(this, position));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            public ViewHolder(View view) {
                super(view);
            }
        }
    }
}
