/*
 * Fetches a list of heroes from SERVICE_URL when the screen opens and shows one card per entry
 * with its "cname" value. load sends the request through HttpRequest, and its ResponseCallback
 * parses the reply into items and hands it to PowerItemHolder. Each card's ItemClickListener
 * receives the adapter and the tapped position. The loading dialog is shown before the request and
 * closed in the callback whatever the outcome.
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
import app.listeners.ItemClickListener;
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
 * Lowest-power regions of Honor of Kings heroes: the hero list (objects with the hero name
 * "cname") is fetched on opening; tapping a hero asks for the QQ or WeChat zone and shows its
 * power marks (ItemClickListener, DialogActionListener, PowerInfoHandler).
 */
public class PowerActivity extends AppCompatActivity {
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
    public static final String SERVICE_URL = "https://power.example/api/hero_list";
    /**
     * Replaced as a whole by each successful load; PowerItemHolder keeps the list it was built
     * with.
     */
    public ArrayList<HashMap<String, Object>> items = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_power);
        ButterKnife.bind(this);
        ImmersionBar statusBarConfig = ImmersionBar.with(this);
        statusBarConfig.statusBarDarkFont(true);
        statusBarConfig.statusBarColor(R.color.appbarColor);
        statusBarConfig.navigationBarColor(R.color.backgroundColor);
        statusBarConfig.fitsSystemWindows(true);
        statusBarConfig.init();
        toolbar.setTitle(getString(R.string.王者荣耀最低战力地区查询));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        toolbar.setNavigationOnClickListener(new ActivityClickListener(this));
        rv.setLayoutManager(new LinearLayoutManager(this));
        // Loads once per creation; no refresh is wired here.
        load();
    }

    /**
     * Fetches the list from SERVICE_URL: a JSON array of objects, or an object holding one under
     * "data".
     */
    public void load() {
        // While a VPN connection is active, nothing is requested and no message shows, so the list
        // stays empty.
        if (UiHelper.isVpnConnected()) {
            return;
        }
        UiHelper.showLoadingDialog(this);
        HttpRequest h = HttpRequest.create(this, SERVICE_URL);
        h.addHeader("Charset", "UTF-8");
        h.callback = new ResponseCallback(1) {
            @Override
            public void onResponse(String response, Exception error) {
                // The dialog is closed first so it goes away on both success and failure.
                UiHelper.loadingDialog.dismiss();
                try {
                    String json = response.trim();
                    // An object reply is unwrapped: its "data" value is turned back into JSON and
                    // parsed as the list. So {"data":[{"cname":"A"}]} and [{"cname":"A"}] both
                    // give the same single card.
                    if (json.startsWith("{")) {
                        HashMap<String, Object> result = new Gson().fromJson(json, new TypeToken<HashMap<String, Object>>() {}.getType());
                        json = new Gson().toJson(result.get("data"));
                    }
                    ArrayList<HashMap<String, Object>> parsed = new Gson().fromJson(json, new TypeToken<ArrayList<HashMap<String, Object>>>() {}.getType());
                    // Gson returns null for an empty reply, and a missing "data" is written back
                    // as "null", which also parses to null; both end in the failure alert.
                    if (parsed == null) {
                        throw new IllegalStateException();
                    }
                    items = parsed;
                    // Fades the list in as the adapter is set.
                    TransitionManager.beginDelayedTransition(root, new Fade());
                    rv.setAdapter(new PowerItemHolder(items));
                    rv.getAdapter().notifyDataSetChanged();
                } catch (Exception e) {
                Alerter d = Alerter.create(PowerActivity.this);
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
    public class PowerItemHolder extends RecyclerView.Adapter<PowerItemHolder.ViewHolder> {
        public final ArrayList<HashMap<String, Object>> list;
        public final PowerActivity activity = PowerActivity.this;
        public final PowerActivity owner = PowerActivity.this;

        public PowerItemHolder(ArrayList<HashMap<String, Object>> list) {
            this.list = list;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_text_card, parent, false));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            TextView textview1 = holder.itemView.findViewById(R.id.textview1);
            TextView textview2 = holder.itemView.findViewById(R.id.textview2);
            // A missing "cname" key shows as the text "null", and non-string values show as Gson
            // parsed them, such as 1.0 for a number.
            textview1.setText(String.valueOf(list.get(position).get("cname")));
            // A new listener on each bind carries the current position, so a recycled view reports
            // the entry it now shows.
            holder.itemView.setOnClickListener(new ItemClickListener(this, position));
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            public ViewHolder(View view) {
                super(view);
            }
        }
    }
}
