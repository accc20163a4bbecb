/*
 * Runs the dictionary lookup screen. onCreate binds the views and styles the bars, then hands
 * toolbar and fab clicks to DictionaryClickListener with kinds 0 and 1. Results land in items,
 * which DictionaryResponseHandler clears and refills in place on every reply before wrapping it in
 * a new DictionaryItemHolder. player lives exactly as long as the activity: it is created with it,
 * shared by every entry tap, and released in onDestroy.
 */
package aa.cc.lee;

import aa.leke.zz.R;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.listeners.DictionaryClickListener;
import app.listeners.ItemClickListener;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Chinese dictionary: the fab looks the typed word up (DictionaryClickListener), and
 * DictionaryResponseHandler lists the entries, each with "title" and "text"; tapping one plays its
 * pronunciation ("voices") in player.
 */
public class DictionaryActivity extends AppCompatActivity {
    public static final int ZERO = 0;
    @BindView(R.id.root)
    public ViewGroup root;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.textInputLayout)
    public TextInputLayout textInputLayout;
    @BindView(R.id.textInputEditText)
    public TextInputEditText textInputEditText;
    @BindView(R.id.fab)
    public ExtendedFloatingActionButton fab;
    @BindView(R.id.rv)
    public RecyclerView rv;
    /**
     * Created once and shared by every tap on a list entry; it must stay unreleased until
     * onDestroy, because a released MediaPlayer cannot be used again.
     */
    public final MediaPlayer player = new MediaPlayer();
    /**
     * Shared with DictionaryResponseHandler, which clears and refills this same list on every
     * reply; each new adapter is handed this list itself, not a copy.
     */
    public ArrayList<HashMap<String, Object>> items = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dictionary);
        // Must follow setContentView so the @BindView fields find their views; every field used
        // below depends on it.
        ButterKnife.bind(this);
        ImmersionBar statusBarConfig = ImmersionBar.with(this);
        statusBarConfig.statusBarDarkFont(true);
        statusBarConfig.statusBarColor(R.color.appbarColor);
        statusBarConfig.navigationBarColor(R.color.backgroundColor);
        statusBarConfig.fitsSystemWindows(true);
        statusBarConfig.init();
        toolbar.setTitle(getString(R.string.字典查询));
        setSupportActionBar(toolbar);
        // setSupportActionBar has to run first, or getSupportActionBar has no toolbar to return
        // and these calls would fail on null.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        toolbar.setNavigationOnClickListener(new DictionaryClickListener(this, 0));
        textInputEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Turns off any error on the input layout as soon as the user starts editing, so
                // an old error never stays over new input.
                textInputLayout.setErrorEnabled(false);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // A RecyclerView with no layout manager lays out nothing, so this is set before
        // DictionaryResponseHandler installs the first adapter.
        rv.setLayoutManager(new LinearLayoutManager(this));
        fab.setOnClickListener(new DictionaryClickListener(this, 1));
    }

    @Override
    public void onDestroy() {
        // Frees the native player before the activity goes; any later call on player would fail,
        // so nothing may touch it after this.
        player.release();
        super.onDestroy();
    }

    /**
     * One card per entry; a tap plays its pronunciation.
     */
    public class DictionaryItemHolder extends RecyclerView.Adapter<DictionaryItemHolder.ViewHolder> {
        public final ArrayList<HashMap<String, Object>> items;
        /**
         * The outer activity, reachable through the adapter instance that is passed to
         * ItemClickListener.
         */
        public final DictionaryActivity owner = DictionaryActivity.this;

        public DictionaryItemHolder(ArrayList<HashMap<String, Object>> items) {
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
            // String.valueOf would print "null" for a missing key, but toItem always fills "title"
            // and "text", so entries from DictionaryResponseHandler never show it.
            textview1.setText(String.valueOf(items.get(position).get("title")));
            textview2.setText(String.valueOf(items.get(position).get("text")));
            textview2.setVisibility(View.VISIBLE);
            // A new listener is made on every bind with the current position, so a recycled holder
            // never keeps the position of the entry it showed before.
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
