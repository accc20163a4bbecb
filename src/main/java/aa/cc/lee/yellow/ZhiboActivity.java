/*
 * Shows a grid of live-stream cards loaded from the JSON at the intent's "url" extra, titled by
 * its "title" extra, and fetches only when no VPN is connected. A background task turns the
 * response into JSON text and replaces every blocked word from YellowActivity.blockedWords with a
 * marker string. It then drops the "zhubo" entries whose title or address now holds that marker,
 * and copies title, img and address of the rest into listmap. When the task finishes, LiveAdapter
 * is attached over listmap with a fade and the loading dialog is dismissed. Each card is a square
 * of half the screen width showing the title, a Glide-loaded image and a random popularity number,
 * and taps go to ClickAdapter.
 */
package aa.cc.lee.yellow;

import aa.leke.zz.R;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import listeners.ClickAdapter;
import androidx.appcompat.app.AppCompatActivity;
import callback.ResponseCallback;
import app.dialog.BackgroundTask;
import app.dialog.UiHelper;
import http.HttpRequest;
import com.google.gson.Gson;
import app.listeners.ActivityClickListener;
import com.gyf.immersionbar.ImmersionBar;
import androidx.transition.Fade;
import androidx.transition.TransitionManager;
import com.google.gson.reflect.TypeToken;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.google.android.material.card.MaterialCardView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;
import java.util.Timer;

public class ZhiboActivity
extends AppCompatActivity {
    public static final int DEFAULT_STATE = 0;
    public RecyclerView rv;
    public SmartRefreshLayout srl;

    {
        // starts a timer thread that is never scheduled
        new Timer();
    }

    /**
     * Entries under "zhubo" from the latest response, after blocked words were replaced; replaced
     * wholesale on each response.
     */
    public ArrayList<HashMap<String, Object>> alllist = new ArrayList<HashMap<String, Object>>();
    /**
     * Scratch row being built; a fresh map is assigned for every kept entry, so rows never share
     * one instance.
     */
    public HashMap<String, Object> map = new HashMap<String, Object>();
    /**
     * Rows bound by LiveAdapter: appended to by the background task, never cleared here, and
     * handed to the adapter in onFinished.
     */
    public ArrayList<HashMap<String, Object>> listmap = new ArrayList<HashMap<String, Object>>();
    /**
     * Holds the response as JSON text while blocked words are replaced in it.
     */
    public String str = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhibo);
        Toolbar toolbar = (Toolbar)this.findViewById(R.id.toolbar);
        ImmersionBar statusBar = ImmersionBar.with(this);
        statusBar.fitsSystemWindows(true);
        statusBar.statusBarColor(R.color.appbarColor);
        statusBar.navigationBarColor(R.color.backgroundColor);
        statusBar.autoDarkModeEnable(true);
        statusBar.statusBarDarkFont(true, 0.2f);
        statusBar.init();
        toolbar.setTitle(this.getIntent().getStringExtra("title"));
        this.getDelegate().setSupportActionBar(toolbar);
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        this.getSupportActionBar().setHomeButtonEnabled(true);
        toolbar.setNavigationOnClickListener(new ActivityClickListener(this));
        this.rv = (RecyclerView)this.findViewById(R.id.rv);
        this.rv.setItemViewCacheSize(9999);
        this.srl = (SmartRefreshLayout)this.findViewById(R.id.srl);
        // The request is made only when no VPN is connected. Otherwise nothing is fetched and the
        // list stays empty.
        if (!UiHelper.isVpnConnected()) {
            UiHelper.showLoadingDialog(this);
            // The callback below receives the body text, or an exception when the request fails.
            HttpRequest req = HttpRequest.create(this, this.getIntent().getStringExtra("url"));
            req.addHeader("Charset", "UTF-8");
            req.callback = new ResponseCallback(1){

                @Override
                public void onResponse(final String _tag, Exception exception) {
                    try {
                        new BackgroundTask(ZhiboActivity.this){

                            @Override
                            public void runInBackground() {
                                // On a failed request nothing is added, so listmap stays as it
                                // was.
                                if (exception != null) return;
                                try {
                                // Parsing and re-serializing through Gson yields a normalized JSON
                                // string for the replacement pass.
                                HashMap jsonMap = (HashMap) new Gson().fromJson(_tag, new TypeToken<HashMap<String, Object>>(){}.getType());
                                ZhiboActivity.this.str = new Gson().toJson(jsonMap);
                                String str = YellowActivity.blockedWords;
                                // blockedWords is one string of words joined by a separator;
                                // splitting it yields the words to replace.
                                String[] strArray = str.split("\u2014\u2014");
                                int n = strArray.length;
                                int n2 = 0;
                                while (n2 < n) {
                                    String ss = strArray[n2];
                                    // replaceAll treats each word as a regular expression and runs
                                    // over the whole JSON text, keys and values alike, putting the
                                    // marker in place of every match.
                                    ZhiboActivity.this.str = ZhiboActivity.this.str.replaceAll(ss, "\u5c4f\u853d");
                                    ++n2;
                                }
                                HashMap filteredMap = (HashMap) new Gson().fromJson(ZhiboActivity.this.str, new TypeToken<HashMap<String, Object>>(){}.getType());
                                // The "zhubo" value is serialized and parsed again so it comes
                                // back typed as a list of string-keyed maps.
                                ZhiboActivity.this.alllist = (ArrayList) new Gson().fromJson(new Gson().toJson(filteredMap.get("zhubo")), new TypeToken<ArrayList<HashMap<String, Object>>>(){}.getType());
                                for (int i = 0; i < ZhiboActivity.this.alllist.size(); ++i) {
                                    // Any blocked word in either the title or the address hides
                                    // the whole entry.
                                    if (String.valueOf(alllist.get(i).get("title")).contains("\u5c4f\u853d") || String.valueOf(alllist.get(i).get("address")).contains("\u5c4f\u853d")) continue;
                                    ZhiboActivity.this.map = new HashMap<>();
                                    ZhiboActivity.this.map.put("title", alllist.get(i).get("title"));
                                    ZhiboActivity.this.map.put("img", alllist.get(i).get("img"));
                                    ZhiboActivity.this.map.put("address", alllist.get(i).get("address"));
                                    ZhiboActivity.this.listmap.add(ZhiboActivity.this.map);
                                }
                                } catch (Exception ignored) {}
                            }

                            @Override
                            public void onFinished() {
                                // Starting the fade before the adapter is set lets the list's
                                // appearance animate.
                                TransitionManager.beginDelayedTransition(ZhiboActivity.this.srl, new Fade());
                                rv.setAdapter(new LiveAdapter(listmap));
                                rv.getAdapter().notifyDataSetChanged();
                                // Closes the dialog opened just before the request.
                                UiHelper.loadingDialog.dismiss();
                            }
                        }.execute();
                    }
                    catch (Exception ignored) {}
                }
            };
            req.start();
        }
    }

    public class LiveAdapter
    extends RecyclerView.Adapter<LiveAdapter.LiveViewHolder> {
        public ArrayList<HashMap<String, Object>> lists;
        // The list and the screen, under the names listeners.ClickAdapter uses.
        public ArrayList<HashMap<String, Object>> items;
        public final ZhiboActivity owner = ZhiboActivity.this;

        public LiveAdapter(ArrayList<HashMap<String, Object>> arrayList) {
            this.lists = arrayList;
            // Both fields refer to the same list, so a change made through one is seen through the
            // other.
            this.items = arrayList;
        }

        @Override
        public LiveViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            // Inflating with a null parent drops the root's XML layout params, which is why
            // explicit params are set below.
            View view = ((LayoutInflater)viewGroup.getContext().getSystemService("layout_inflater")).inflate(R.layout.item_zhibo, null);
            // Cells are square, half of the screen width minus 20 dp: with 1080 px width and 20 dp
            // as 60 px, (1080 - 60) / 2 = 510 px.
            int itemWidth = (ZhiboActivity.this.getResources().getDisplayMetrics().widthPixels - UiHelper.dpToPx(ZhiboActivity.this, 20.0f)) / 2;
            view.setLayoutParams(new RecyclerView.LayoutParams(itemWidth, itemWidth));
            return new LiveViewHolder(view);
        }

        @Override
        public void onBindViewHolder(LiveViewHolder holder, int position) {
            View view = holder.itemView;
            TextView zhibotitle = (TextView)view.findViewById(R.id.textview1);
            ImageView zhiboimg = (ImageView)view.findViewById(R.id.imageview1);
            TextView renqi = (TextView)view.findViewById(R.id.textview2);
            MaterialCardView cardview = (MaterialCardView)view.findViewById(R.id.cardview1);
            // nextInt gives 0..9999, the modulo folds that into 0..9000 and the offset shifts it
            // to 1000..10000; for example 9500 % 9001 = 499, shown as 1499. A new number is drawn
            // on every bind.
            int randompeople = new Random().nextInt(10000) % 9001 + 1000;
            renqi.setText("\u4eba\u6c14\uff1a" + randompeople);
            zhibotitle.setText((CharSequence) this.lists.get(position).get("title"));
            // Glide shows the placeholder while loading and on failure, and a tenth-size thumbnail
            // before the full image.
            Glide.with(ZhiboActivity.this).load(this.lists.get(position).get("img")).placeholder(R.drawable.ic_launcher2).error(R.drawable.ic_launcher2).thumbnail(0.1f).centerCrop().priority(Priority.IMMEDIATE).into(zhiboimg);
            // ClickAdapter receives this adapter and the bound position.
            cardview.setOnClickListener(new ClickAdapter(this, position));
        }

        @Override
        public int getItemCount() {
            return this.lists.size();
        }

        public class LiveViewHolder
        extends RecyclerView.ViewHolder {

            public LiveViewHolder(View v) {
                super(v);
            }
        }
    }
}
