/*
 * Gallery screen with two lists. onCreate downloads the hero list once, parses it with Gson into
 * heroes, and shows it in rv as a horizontal row of buttons through SgameItemHolder. Each button's
 * ItemClickListener gets the adapter and the position. SgameDetailItemHolder shows a two-column
 * grid of skin cards from maps with "name" and "img", and each card is wired to ItemClickListener
 * in the same way.
 */
package aa.cc.lee;

import aa.leke.zz.R;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.Fade;
import androidx.transition.TransitionManager;

import app.dialog.UiHelper;
import app.listeners.ActivityClickListener;
import app.listeners.ItemClickListener;

import butterknife.BindView;
import butterknife.ButterKnife;

import callback.ResponseCallback;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;

import http.HttpRequest;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Honor of Kings skin gallery: rv lists the heroes (ename, cname, skin_name "a|b|c"); a hero fills
 * rv1 with its skin pictures (ItemClickListener kind 14), a skin opens a preview that can save it
 * (kind 15, ImageLoadCallback).
 */
public class SgameActivity extends AppCompatActivity {
    @BindView(R.id.root)
    public ViewGroup root;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.rv)
    public RecyclerView rv;
    @BindView(R.id.rv1)
    public RecyclerView rv1;

    /**
     * Hero list address (not in the code that came down, so a placeholder host under .example
     * stands in): a stand-in server answers a GET with a JSON array of heroes, each with "ename"
     * (number), "cname" and "skin_name" ("a|b|c").
     */
    public static final String HERO_LIST_URL = "https://sgame.example/api/herolist.json";

    /**
     * This field is replaced as a whole by the parsed reply, and the hero adapter is given this
     * same list object.
     */
    public ArrayList<HashMap<String, Object>> heroes = new ArrayList<>();
    public String[] skinNames;
    public HashMap<String, Object> skinMap = new HashMap<>();
    public ArrayList<HashMap<String, Object>> skinList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sgame);
        ButterKnife.bind(this);
        ImmersionBar statusBar = ImmersionBar.with(this);
        statusBar.statusBarDarkFont(true);
        statusBar.statusBarColor(R.color.appbarColor);
        statusBar.navigationBarColor(R.color.backgroundColor);
        statusBar.fitsSystemWindows(true);
        statusBar.init();
        toolbar.setTitle(getString(R.string.王者荣耀图集));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        toolbar.setNavigationOnClickListener(new ActivityClickListener(this));
        // Heroes scroll in one horizontal row, and skins fill a grid two columns wide.
        rv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rv1.setLayoutManager(new GridLayoutManager(this, 2));
        UiHelper.showLoadingDialog(this);
        HttpRequest request = HttpRequest.create(this, HERO_LIST_URL);
        request.addHeader("Charset", "UTF-8");
        request.callback = new ResponseCallback(1) {
            @Override
            public void onResponse(String html, Exception error) {
                UiHelper.loadingDialog.dismiss();
                try {
                    // Gson gives null for a null or empty reply, so the adapter is set only when a
                    // list came back; a reply that is not a JSON array throws, the exception is
                    // ignored, and rv stays empty.
                    heroes = new Gson().fromJson(html, new TypeToken<ArrayList<HashMap<String, Object>>>() {
                    }.getType());
                    // The fade is started before the adapter is set so that the list fades in.
                    TransitionManager.beginDelayedTransition(root, new Fade());
                    if (heroes != null) {
                        rv.setAdapter(new SgameItemHolder(heroes));
                    }
                } catch (Exception ignored) {
                }
            }
        };
        request.send();
    }

    /** Hero buttons. */
    public class SgameItemHolder extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * owner is the enclosing activity, reachable from the adapter object that is passed to
         * ItemClickListener.
         */
        public final SgameActivity owner = SgameActivity.this;
        public final ArrayList<HashMap<String, Object>> items;

        public SgameItemHolder(ArrayList<HashMap<String, Object>> items) {
            // The list is kept as given, not copied, so changes to it show up in this adapter.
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
            // String.valueOf turns a missing "cname" into the text "null" instead of throwing.
            button.setText(String.valueOf(items.get(position).get("cname")));
            button.setOnClickListener(new ItemClickListener(this, position));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    /** Skin pictures of the chosen hero. */
    public class SgameDetailItemHolder extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public final SgameActivity owner = SgameActivity.this;
        // The same screen and list under the names ClickDispatcher and the save callbacks use.
        public final SgameActivity activity = SgameActivity.this;
        public final ArrayList<HashMap<String, Object>> imageList;
        public final ArrayList<HashMap<String, Object>> items;

        /**
         * items and imageList are the same list object, so any change made through one shows
         * through the other.
         */
        public SgameDetailItemHolder(ArrayList<HashMap<String, Object>> items) {
            this.items = items;
            this.imageList = items;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bz, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            View v = holder.itemView;
            MaterialCardView cardview1 = v.findViewById(R.id.cardview1);
            ImageView tp1 = v.findViewById(R.id.tp1);
            android.widget.TextView txt1 = v.findViewById(R.id.txt1);
            txt1.setText(String.valueOf(items.get(position).get("name")));
            // Glide first shows a thumbnail at a tenth of full size and gives this load immediate
            // priority; the "img" value is passed to Glide as it is.
            Glide.with(SgameActivity.this).load(items.get(position).get("img")).thumbnail(0.1f).priority(Priority.IMMEDIATE).into(tp1);
            // The listener gets this adapter and the position, so a click can read the matching
            // item from items.
            cardview1.setOnClickListener(new ItemClickListener(this, position));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
