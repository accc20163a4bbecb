/*
 * Fetches a category list over HTTP and shows it as cards, each with a name and a cover image.
 * onCreate binds the views and styles the system bars and toolbar. When no VPN is reported, it
 * shows a loading dialog and runs the request. The callback unwraps the JSON object's res.category
 * array into a list of maps and installs a CategoryAdapter over it with a fade. The adapter binds
 * each map to a card and hands card clicks, with their position, to ItemClickListener.
 */
package aa.cc.lee;

import aa.leke.zz.R;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import app.listeners.ActivityClickListener;
import app.listeners.GlideLoader;
import app.listeners.ItemClickListener;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import callback.ResponseCallback;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.google.android.material.card.MaterialCardView;

import app.dialog.UiHelper;

import http.HttpRequest;

import com.google.gson.Gson;

import com.google.gson.reflect.TypeToken;

import com.gyf.immersionbar.ImmersionBar;

import androidx.transition.Fade;
import androidx.transition.TransitionManager;

import java.util.ArrayList;
import java.util.HashMap;

public class WallpaperActivity extends AppCompatActivity {
    @BindView(R.id.root)
    public ViewGroup root;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.rv)
    public RecyclerView rv;

    public static final int INITIAL_PAGE = 0;

    /**
     * Filled in stages by the callback: response is the whole JSON object, resultData its res
     * object, and categories its res.category array, which the adapter shows.
     */
    public HashMap<String, Object> response = new HashMap<>();

    public HashMap<String, Object> resultData = new HashMap<>();

    public ArrayList<HashMap<String, Object>> categories = new ArrayList<>();

    public WallpaperActivity() {
        new ArrayList<>();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_wallpaper);

        // Fills the @BindView fields through WallpaperActivity_ViewBinding, so every later use of
        // root, toolbar and rv depends on this running after setContentView.
        ButterKnife.bind(this);

        ImmersionBar statusBar = ImmersionBar.with(this);
        statusBar.statusBarDarkFont(true);
        statusBar.statusBarColor(R.color.appbarColor);
        statusBar.navigationBarColor(R.color.backgroundColor);
        statusBar.fitsSystemWindows(true);
        // The font and color settings above take effect only once init() applies them.
        statusBar.init();

        toolbar.setTitle(getString(R.string.壁纸大全));
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);

        toolbar.setNavigationOnClickListener(new ActivityClickListener(this));

        // Keeps up to 9999 off-screen item views cached instead of recycled, so scrolling back
        // shows them without rebinding and reloading their images.
        rv.setItemViewCacheSize(9999);

        // The request runs only when UiHelper.isVpnConnected() returns false; otherwise no dialog
        // appears and the list stays empty.
        if (!UiHelper.isVpnConnected()) {
            UiHelper.showLoadingDialog(WallpaperActivity.this);

            HttpRequest request = HttpRequest.create(this, "http://service.picasso.adesk.com/v1/lightwp/category");
            request.addHeader("Charset", "UTF-8");
            request.callback = new ResponseCallback(1) {
                @Override
                public void onResponse(String res, Exception err) {
                    // Dismissed before parsing, so the dialog closes whether or not the body
                    // parses.
                    UiHelper.loadingDialog.dismiss();
                    try {
                        response = new Gson().fromJson(res, new TypeToken<HashMap<String, Object>>() {
                        }.getType());

                        // Re-serializing the nested res value and parsing it again turns it into a
                        // typed HashMap; if res is absent, resultData becomes null and the next
                        // get throws into the catch.
                        resultData = new Gson().fromJson(new Gson().toJson(response.get("res")), new TypeToken<HashMap<String, Object>>() {
                        }.getType());

                        categories = new Gson().fromJson(new Gson().toJson(resultData.get("category")), new TypeToken<ArrayList<HashMap<String, Object>>>() {
                        }.getType());
                        // A missing category key serializes as "null" and parses back to null,
                        // e.g. {"res":{}} gives null here, so it is swapped for an empty list to
                        // keep getItemCount from failing.
                        if (categories == null) {
                            categories = new ArrayList<>();
                        }

                        TransitionManager.beginDelayedTransition(root, new Fade());
                        rv.setAdapter(new CategoryAdapter(categories));
                        rv.getAdapter().notifyDataSetChanged();
                    } catch (Exception e) {}
                }
            };
            request.execute();
        }
    }

    /**
     * Shows each category map as a card; items refers to the list passed in, not a copy.
     */
    public class CategoryAdapter extends RecyclerView.Adapter {
        public final WallpaperActivity owner = WallpaperActivity.this; // the screen, as ItemClickListener names it
        public ArrayList<HashMap<String, Object>> items;

        public CategoryAdapter(ArrayList<HashMap<String, Object>> _arr) {
            items = _arr;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            View v = ((CategoryViewHolder) holder).itemView;

            MaterialCardView cardview1 = v.findViewById(R.id.cardview1);
            TextView txt1 = v.findViewById(R.id.txt1);
            ImageView tp1 = v.findViewById(R.id.tp1);

            // The name value is cast to CharSequence, so each category needs a string name or the
            // bind throws ClassCastException.
            txt1.setText((CharSequence) items.get(position).get("name"));
            // Glide.with(the activity) ties the request to the activity's lifecycle; GlideLoader
            // builds it from the item's cover entry, and it loads into tp1 at immediate priority.
            RequestManager rm = Glide.with(WallpaperActivity.this);
            ((RequestBuilder) ((RequestBuilder) GlideLoader.load(items.get(position), "cover", rm, 0.1F))
                    .priority(Priority.IMMEDIATE)).into(tp1);

            cardview1.setOnClickListener(new ItemClickListener(this, position));
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater layoutInflater = (LayoutInflater) parent.getContext().getSystemService(LAYOUT_INFLATER_SERVICE);
            // Inflated with no parent, so the item root's XML layout params are dropped; the next
            // lines give each card full width and wrap-content height.
            View v = layoutInflater.inflate(R.layout.item_bz, null);
            RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            v.setLayoutParams(lp);
            return new CategoryViewHolder(v);
        }

        public class CategoryViewHolder extends RecyclerView.ViewHolder {
            public CategoryViewHolder(View itemView) {
                super(itemView);
            }
        }
    }
}
