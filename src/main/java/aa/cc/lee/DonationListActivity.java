/*
 * Shows the donor list. onCreate binds the views and calls load, which shows the loading dialog
 * and sends a request to SERVICE_URL through HttpRequest. The callback accepts either a bare JSON
 * array or an object whose "data" holds the array. It replaces items with the parsed list and
 * installs a DonationAdapter; any failure on the way, including a null or unreadable reply, ends
 * in a load-failed banner. Each card shows the entry's "name" on top, with the remaining non-null
 * values joined by two spaces below.
 */
package aa.cc.lee;

import aa.leke.zz.R;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.dialog.UiHelper;
import app.listeners.ActivityClickListener;

import callback.ResponseCallback;
import http.HttpRequest;

import butterknife.BindView;
import butterknife.ButterKnife;

import androidx.transition.Fade;
import androidx.transition.TransitionManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;
import com.tapadoo.alerter.Alerter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The list of donors, fetched on opening; each entry is shown by its "name", with its other text
 * values (amount, date, message) below.
 */
public class DonationListActivity extends AppCompatActivity {
    @BindView(R.id.root)
    public ViewGroup root;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.rv)
    public RecyclerView rv;
    /**
     * The address of the lookup service. It is not in the code that came down (the request was
     * built in this class), so a placeholder host under .example stands in: a stand-in server
     * answers a GET of this address with the JSON reply the class comment describes.
     */
    public static final String SERVICE_URL = "https://donation.example/api/donation_list";
    /**
     * Replaced, not refilled, on each successful load; every new adapter keeps the list it was
     * built with.
     */
    public ArrayList<HashMap<String, Object>> items = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_donation_list);
        ButterKnife.bind(this);
        ImmersionBar statusBarConfig = ImmersionBar.with(this);
        statusBarConfig.statusBarDarkFont(true);
        statusBarConfig.statusBarColor(R.color.appbarColor);
        statusBarConfig.navigationBarColor(R.color.backgroundColor);
        statusBarConfig.fitsSystemWindows(true);
        statusBarConfig.init();
        toolbar.setTitle(getString(R.string.捐赠榜单));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        toolbar.setNavigationOnClickListener(new ActivityClickListener(this));
        rv.setLayoutManager(new LinearLayoutManager(this));
        // Called once per creation, so the list is fetched again whenever the activity is
        // recreated.
        load();
    }

    /**
     * Fetches the list from SERVICE_URL: a JSON array of objects, or an object holding one under
     * "data".
     */
    public void load() {
        // While this is true, load returns before any dialog or request, leaving the list empty
        // with no message.
        if (UiHelper.isVpnConnected()) {
            return;
        }
        UiHelper.showLoadingDialog(this);
        HttpRequest h = HttpRequest.create(this, SERVICE_URL);
        h.addHeader("Charset", "UTF-8");
        // Assigned before send so the reply has somewhere to go; the anonymous callback keeps a
        // reference to this activity.
        h.callback = new ResponseCallback(1) {
            @Override
            public void onResponse(String response, Exception error) {
                // Dismissed first so the dialog closes on both success and failure.
                UiHelper.loadingDialog.dismiss();
                try {
                    // trim stops leading whitespace from hiding the opening brace; a null response
                    // throws here and lands in the failure banner.
                    String json = response.trim();
                    if (json.startsWith("{")) {
                        HashMap<String, Object> result = new Gson().fromJson(json, new TypeToken<HashMap<String, Object>>() {}.getType());
                        // Re-serialises just the "data" value so that the array parse below serves
                        // both reply shapes: {"data":[{"name":"A","amount":5}]} becomes
                        // [{"name":"A","amount":5.0}], and a missing "data" becomes the text null.
                        json = new Gson().toJson(result.get("data"));
                    }
                    items = new Gson().fromJson(json, new TypeToken<ArrayList<HashMap<String, Object>>>() {}.getType());
                    // A reply of null, or a "data" that was missing, parses to null; throwing
                    // sends it to the same failure banner instead of building an adapter over
                    // null.
                    if (items == null) throw new IllegalStateException();
                    TransitionManager.beginDelayedTransition(root, new Fade());
                    rv.setAdapter(new DonationAdapter(items));
                    rv.getAdapter().notifyDataSetChanged();
                } catch (Exception e) {
                Alerter d = Alerter.create(DonationListActivity.this);
                d.setTitle(R.string.温馨提示);
                d.setText(R.string.加载失败);
                d.setBackgroundColorInt(getResources().getColor(R.color.error));
                d.show();
                }
            }
        };
        h.send();
    }

    /**
     * One card per entry.
     */
    public class DonationAdapter extends RecyclerView.Adapter<DonationAdapter.ViewHolder> {
        public final ArrayList<HashMap<String, Object>> items;

        public DonationAdapter(ArrayList<HashMap<String, Object>> items) {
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
            Map<String, Object> item = items.get(position);
            // String.valueOf shows "null" for an entry that has no "name".
            textview1.setText(String.valueOf(item.get("name")));
            StringBuilder text = new StringBuilder();
            // Fields follow the map's iteration order, which for Gson-parsed maps is the order of
            // the reply: {"name":"A","amount":5.0,"msg":"thanks"} gives a second line of "5.0
            // thanks".
            for (Map.Entry<String, Object> field : item.entrySet()) {
                // Null values are skipped so they never appear as "null"; any other value, numbers
                // included, is printed with its toString.
                if (!field.getKey().equals("name") && field.getValue() != null) {
                    if (text.length() > 0) {
                        text.append("  ");
                    }
                    text.append(field.getValue());
                }
            }
            textview2.setText(text.toString());
            textview2.setVisibility(View.VISIBLE);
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
