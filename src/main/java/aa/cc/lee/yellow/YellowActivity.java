/*
 * Fetches the source directory from the "url" extra. It stores any non-empty "屏蔽词" value in the
 * static blockedWords for the list screens, and shows the entries of the reply's first list field
 * as buttons labelled "标题". entries is replaced by a new list on each load and handed to
 * YellowItemHolder, which passes itself and the tapped position to ItemClickListener. Loading is
 * skipped when the extra is missing or UiHelper reports a VPN, and any parse failure is swallowed,
 * leaving the list empty.
 */
package aa.cc.lee.yellow;

import aa.leke.zz.R;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.Fade;
import androidx.transition.TransitionManager;

import app.dialog.UiHelper;
import app.listeners.ItemClickListener;

import callback.ResponseCallback;

import com.google.android.material.button.MaterialButton;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;

import http.HttpRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Directory of video and live-stream sources (extras "url", "title"). The JSON reply holds the
 * entries ("标题" title, "接口" address, "功能" 0 video list, 1 live list, 2 open outside) and may
 * hold "屏蔽词", words joined by "——" that the lists hide; a tap opens the entry
 * (ItemClickListener default branch).
 */
public class YellowActivity extends AppCompatActivity {
    /**
     * Words the lists hide, joined by "——". It is never empty: ZhiboActivity replaces each word by
     * "屏蔽", and the word "屏蔽" itself changes nothing.
     */
    public static String blockedWords = "屏蔽";

    public Toolbar toolbar;
    public RecyclerView rv;
    public ViewGroup root;
    public ArrayList<HashMap<String, Object>> entries = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yellow);
        ImmersionBar statusBar = ImmersionBar.with(this);
        statusBar.statusBarDarkFont(true);
        statusBar.statusBarColor(R.color.appbarColor);
        statusBar.navigationBarColor(R.color.backgroundColor);
        statusBar.fitsSystemWindows(true);
        statusBar.init();
        root = findViewById(R.id.root);
        toolbar = findViewById(R.id.toolbar);
        rv = findViewById(R.id.rv);
        toolbar.setTitle(getIntent().getStringExtra("title"));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
        rv.setLayoutManager(new LinearLayoutManager(this));
        String url = getIntent().getStringExtra("url");
        if (url == null || UiHelper.isVpnConnected()) {
            return;
        }
        UiHelper.showLoadingDialog(this);
        HttpRequest request = HttpRequest.create(this, url);
        request.addHeader("Charset", "UTF-8");
        request.callback = new ResponseCallback(1) {
            @Override
            public void onResponse(String html, Exception error) {
                // The dialog is dismissed first so it closes on every path. A null html ends in
                // the catch with no message shown.
                UiHelper.loadingDialog.dismiss();
                try {
                    Gson gson = new Gson();
                    HashMap<String, Object> reply = gson.fromJson(html, new TypeToken<HashMap<String, Object>>() {
                    }.getType());
                    Object words = reply.get("屏蔽词");
                    // An absent or empty key leaves blockedWords as it was, so an earlier value
                    // survives. The field is static and shared with every screen that reads it.
                    if (words != null && !String.valueOf(words).isEmpty()) {
                        // A JSON number here is stored in Gson's double form, so 5 becomes "5.0".
                        blockedWords = String.valueOf(words);
                    }
                    entries = firstList(gson, reply);
                    TransitionManager.beginDelayedTransition(root, new Fade());
                    rv.setAdapter(new YellowItemHolder(entries));
                } catch (Exception ignored) {
                }
            }
        };
        request.send();
    }

    /** The first field of the reply that is a list of entries. */
    public static ArrayList<HashMap<String, Object>> firstList(Gson gson, Map<String, Object> reply) {
        // Order follows the map's iteration. For a HashMap that follows key hashes, not the order
        // of the fields in the reply.
        for (Object value : reply.values()) {
            if (value instanceof java.util.List) {
                // The list was parsed as plain Objects, so it is written back to JSON and parsed
                // again to get the entries as typed maps.
                return gson.fromJson(gson.toJson(value), new TypeToken<ArrayList<HashMap<String, Object>>>() {
                }.getType());
            }
        }
        // Without any list field the result is an empty list, never null, so callers can iterate
        // over it at once.
        return new ArrayList<>();
    }

    public class YellowItemHolder extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public final YellowActivity owner = YellowActivity.this;
        public final ArrayList<HashMap<String, Object>> items;

        public YellowItemHolder(ArrayList<HashMap<String, Object>> items) {
            this.items = items;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_button, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            MaterialButton button = holder.itemView.findViewById(R.id.button1);
            // An entry without "标题" shows the text "null".
            button.setText(String.valueOf(items.get(position).get("标题")));
            button.setOnClickListener(new ItemClickListener(this, position));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
