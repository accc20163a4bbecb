package aa.cc.lee;

import aa.leke.zz.R;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.listeners.ActivityClickListener;
import app.listeners.ItemClickListener;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gyf.immersionbar.ImmersionBar;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Saved Wi-Fi networks with their passwords, read as root from the system's Wi-Fi store
 * (WifiConfigStore.xml, or wpa_supplicant.conf on older systems). Tapping one offers to copy its
 * name or password (ItemClickListener).
 */
public class WifiActivity extends AppCompatActivity {
    public static final String[] STORE_FILES = {
        "/data/misc/apexdata/com.android.wifi/WifiConfigStore.xml",
        "/data/misc/wifi/WifiConfigStore.xml",
        "/data/misc/wifi/wpa_supplicant.conf"
    };
    /** One network of WifiConfigStore.xml: its SSID, then (in the same block) its key. */
    public static final Pattern XML_NETWORK = Pattern.compile("<string name=\"SSID\">(.*?)</string>(.*?)</WifiConfiguration>", Pattern.DOTALL);
    public static final Pattern XML_KEY = Pattern.compile("<string name=\"PreSharedKey\">(.*?)</string>", Pattern.DOTALL);
    public static final Pattern CONF_NETWORK = Pattern.compile("network=\\{(.*?)\\}", Pattern.DOTALL);
    @BindView(R.id.root)
    public ViewGroup root;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.rv)
    public RecyclerView rv;
    public ArrayList<HashMap<String, Object>> items = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wifi);
        ButterKnife.bind(this);
        ImmersionBar statusBarConfig = ImmersionBar.with(this);
        statusBarConfig.statusBarDarkFont(true);
        statusBarConfig.statusBarColor(R.color.appbarColor);
        statusBarConfig.navigationBarColor(R.color.backgroundColor);
        statusBarConfig.fitsSystemWindows(true);
        statusBarConfig.init();
        toolbar.setTitle(getString(R.string.WIFI密码查看));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        toolbar.setNavigationOnClickListener(new ActivityClickListener(this));
        rv.setLayoutManager(new LinearLayoutManager(this));
        for (String file : STORE_FILES) {
            String text = readAsRoot(file);
            if (text != null && !text.isEmpty()) {
                items = file.endsWith(".xml") ? parseXml(text) : parseConf(text);
                break;
            }
        }
        rv.setAdapter(new WifiItemHolder(items));
    }

    /**
     * The file's text as read by "su -c cat", or null when that fails.
     */
    public static String readAsRoot(String path) {
        try {
            Process process = Runtime.getRuntime().exec(new String[]{"su", "-c", "cat " + path});
            InputStream in = process.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            in.close();
            process.waitFor();
            return out.toString("UTF-8");
        } catch (Exception e) {
            return null;
        }
    }

    public static ArrayList<HashMap<String, Object>> parseXml(String text) {
        ArrayList<HashMap<String, Object>> list = new ArrayList<>();
        Matcher m = XML_NETWORK.matcher(text);
        while (m.find()) {
            Matcher key = XML_KEY.matcher(m.group(2));
            // Networks without a key (open ones) have no password to show.
            if (key.find()) {
                list.add(network(unquote(Html.fromHtml(m.group(1)).toString()), unquote(Html.fromHtml(key.group(1)).toString())));
            }
        }
        return list;
    }

    public static ArrayList<HashMap<String, Object>> parseConf(String text) {
        ArrayList<HashMap<String, Object>> list = new ArrayList<>();
        Matcher m = CONF_NETWORK.matcher(text);
        while (m.find()) {
            String ssid = null;
            String psk = null;
            for (String line : m.group(1).split("\n")) {
                line = line.trim();
                if (line.startsWith("ssid=")) {
                    ssid = unquote(line.substring(5));
                } else if (line.startsWith("psk=")) {
                    psk = unquote(line.substring(4));
                }
            }
            if (ssid != null && psk != null) {
                list.add(network(ssid, psk));
            }
        }
        return list;
    }

    public static HashMap<String, Object> network(String name, String pass) {
        HashMap<String, Object> item = new HashMap<>();
        item.put("name", name);
        item.put("pass", pass);
        return item;
    }

    public static String unquote(String s) {
        return s.length() >= 2 && s.startsWith("\"") && s.endsWith("\"") ? s.substring(1, s.length() - 1) : s;
    }

    /**
     * One card per network: its name, and its password below.
     */
    public class WifiItemHolder extends RecyclerView.Adapter<WifiItemHolder.ViewHolder> {
        public final ArrayList<HashMap<String, Object>> items;
        public final WifiActivity owner = WifiActivity.this;

        public WifiItemHolder(ArrayList<HashMap<String, Object>> items) {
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
            textview1.setText(String.valueOf(items.get(position).get("name")));
            textview2.setText(String.valueOf(items.get(position).get("pass")));
            textview2.setVisibility(View.VISIBLE);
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
