/*
 * Fetches one JSON reply from the "url" extra and shows the entries that survive filtering as
 * buttons labelled by "name". The reply may be a bare array, or an object whose first list-valued
 * field YellowActivity.firstList takes. Filtering splits the shared blockedWords string and drops
 * any entry whose name or url contains one of the words. videos is cleared and refilled, and the
 * adapter holds that same list; ItemClickListener is given the adapter and the tapped position.
 * Nothing loads when the extra is missing or UiHelper reports a VPN, and a parse failure leaves
 * the list empty without any message.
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
import app.listeners.ActivityClickListener;
import app.listeners.ItemClickListener;

import callback.ResponseCallback;

import com.google.android.material.button.MaterialButton;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;

import http.HttpRequest;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Video list of one source (extras "url", "title" from YellowActivity): entries with "name" and
 * "url"; entries holding a blocked word (YellowActivity.blockedWords) are left out. A tap offers
 * playing, opening in the browser or copying the link (ItemClickListener kind 28).
 */
public class VideoActivity extends AppCompatActivity {
    public Toolbar toolbar;
    public RecyclerView rv;
    public ViewGroup root;
    public ArrayList<HashMap<String, Object>> videos = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);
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
        toolbar.setNavigationOnClickListener(new ActivityClickListener(this));
        rv.setLayoutManager(new LinearLayoutManager(this));
        String url = getIntent().getStringExtra("url");
        // Returning here leaves an empty list, and no loading dialog is shown that would need
        // dismissing.
        if (url == null || UiHelper.isVpnConnected()) {
            return;
        }
        UiHelper.showLoadingDialog(this);
        HttpRequest request = HttpRequest.create(this, url);
        request.addHeader("Charset", "UTF-8");
        request.callback = new ResponseCallback(1) {
            @Override
            public void onResponse(String html, Exception error) {
                // The dialog is dismissed before parsing so it closes on every path. error is not
                // checked, so a null html ends in the catch below.
                UiHelper.loadingDialog.dismiss();
                try {
                    Gson gson = new Gson();
                    // A reply starting with "[" is read as the entry list itself; otherwise it is
                    // read as an object and its first list field is used.
                    ArrayList<HashMap<String, Object>> all = html.trim().startsWith("[")
                            ? gson.fromJson(html, new TypeToken<ArrayList<HashMap<String, Object>>>() {
                            }.getType())
                            : YellowActivity.firstList(gson, gson.fromJson(html, new TypeToken<HashMap<String, Object>>() {
                            }.getType()));
                    // For example, "a——b" splits into "a" and "b", so an entry named "xa" is
                    // hidden.
                    String[] blocked = YellowActivity.blockedWords.split("——");
                    videos.clear();
                    for (HashMap<String, Object> video : all) {
                        // Name and url are joined with a space, so a word is matched in either
                        // one. A missing key adds the text "null" to the search.
                        String text = video.get("name") + " " + video.get("url");
                        boolean hide = false;
                        for (String word : blocked) {
                            // Empty pieces, which come from doubled or trailing separators, and
                            // the default word "屏蔽" never hide an entry.
                            if (!word.isEmpty() && !word.equals("屏蔽") && text.contains(word)) {
                                hide = true;
                                break;
                            }
                        }
                        if (!hide) {
                            videos.add(video);
                        }
                    }
                    // beginDelayedTransition fades in the changes made under root on the next
                    // layout, here the new adapter's rows.
                    TransitionManager.beginDelayedTransition(root, new Fade());
                    rv.setAdapter(new VideoAdapter(videos));
                } catch (Exception ignored) {
                }
            }
        };
        request.send();
    }

    public class VideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * owner gives access to the activity to code that holds only the adapter.
         */
        public final VideoActivity owner = VideoActivity.this;
        public final ArrayList<HashMap<String, Object>> items;

        public VideoAdapter(ArrayList<HashMap<String, Object>> items) {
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
            button.setText(String.valueOf(items.get(position).get("name")));
            button.setOnClickListener(new ItemClickListener(this, position));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
