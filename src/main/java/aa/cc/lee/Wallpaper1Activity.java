package aa.cc.lee;

import aa.leke.zz.R;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.dialog.UiHelper;
import app.listeners.ActivityClickListener;
import app.listeners.ItemClickListener;

import butterknife.BindView;
import butterknife.ButterKnife;

import callback.ResponseCallback;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.google.android.material.card.MaterialCardView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import http.HttpRequest;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Wallpapers of one category (extras "bt" title, "id" category id from WallpaperActivity), 30 a
 * page from the same wallpaper service; pull to reload, drag up for more. A tap opens the set /
 * save dialog (ItemClickListener kind 18).
 */
public class Wallpaper1Activity extends AppCompatActivity {
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.rv)
    public RecyclerView rv;
    @BindView(R.id.srl)
    public SmartRefreshLayout srl;

    public static final int PAGE_SIZE = 30;

    public String categoryId;
    /** Number of wallpapers already loaded; the next page starts there. */
    public int skip;
    public ArrayList<HashMap<String, Object>> wallpapers = new ArrayList<>();
    /** Last picture handed to the system's "set as" screen; WallpaperSaveCallback replaces it. */
    public Uri wallpaperUri;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallpaper1);
        ButterKnife.bind(this);
        ImmersionBar statusBar = ImmersionBar.with(this);
        statusBar.statusBarDarkFont(true);
        statusBar.statusBarColor(R.color.appbarColor);
        statusBar.navigationBarColor(R.color.backgroundColor);
        statusBar.fitsSystemWindows(true);
        statusBar.init();
        toolbar.setTitle(getIntent().getStringExtra("bt"));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        toolbar.setNavigationOnClickListener(new ActivityClickListener(this));
        categoryId = getIntent().getStringExtra("id");
        rv.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        rv.setAdapter(new Wallpaper1ItemHolder(wallpapers));
        srl.setOnRefreshListener(layout -> load(true));
        srl.setOnLoadMoreListener(layout -> load(false));
        UiHelper.showLoadingDialog(this);
        load(true);
    }

    /** refresh: from the first page, replacing the list; otherwise the next page is appended. */
    public void load(final boolean refresh) {
        if (UiHelper.isVpnConnected()) {
            if (UiHelper.loadingDialog != null) {
                UiHelper.loadingDialog.dismiss();
            }
            srl.finishRefresh(false);
            srl.finishLoadMore(false);
            return;
        }
        final int from = refresh ? 0 : skip;
        HttpRequest request = HttpRequest.create(this, "http://service.picasso.adesk.com/v1/lightwp/category/"
                + categoryId + "/vertical?limit=" + PAGE_SIZE + "&skip=" + from);
        request.addHeader("Charset", "UTF-8");
        request.callback = new ResponseCallback(1) {
            @Override
            public void onResponse(String html, Exception error) {
                if (UiHelper.loadingDialog != null) {
                    UiHelper.loadingDialog.dismiss();
                }
                try {
                    Gson gson = new Gson();
                    HashMap<String, Object> reply = gson.fromJson(html, new TypeToken<HashMap<String, Object>>() {
                    }.getType());
                    HashMap<String, Object> res = gson.fromJson(gson.toJson(reply.get("res")), new TypeToken<HashMap<String, Object>>() {
                    }.getType());
                    ArrayList<HashMap<String, Object>> page = gson.fromJson(gson.toJson(res.get("vertical")), new TypeToken<ArrayList<HashMap<String, Object>>>() {
                    }.getType());
                    if (refresh) {
                        wallpapers.clear();
                    }
                    wallpapers.addAll(page);
                    skip = from + page.size();
                    rv.getAdapter().notifyDataSetChanged();
                    srl.finishRefresh(true);
                    srl.finishLoadMore(true);
                } catch (Exception e) {
                    srl.finishRefresh(false);
                    srl.finishLoadMore(false);
                }
            }
        };
        request.send();
    }

    public class Wallpaper1ItemHolder extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public final Wallpaper1Activity owner = Wallpaper1Activity.this;
        // The same screen and list under the names ClickDispatcher and the save callbacks use.
        public final Wallpaper1Activity activity = Wallpaper1Activity.this;
        public final ArrayList<HashMap<String, Object>> items;

        public Wallpaper1ItemHolder(ArrayList<HashMap<String, Object>> items) {
            this.items = items;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bz1, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            View v = holder.itemView;
            MaterialCardView cardview1 = v.findViewById(R.id.cardview1);
            ImageView tp1 = v.findViewById(R.id.tp1);
            // The small "thumb" picture in the grid; the dialog loads the full "img".
            Object thumb = items.get(position).get("thumb");
            Glide.with(Wallpaper1Activity.this).load(thumb != null ? thumb : items.get(position).get("img"))
                    .thumbnail(0.1f).priority(Priority.IMMEDIATE).into(tp1);
            cardview1.setOnClickListener(new ItemClickListener(this, position));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
