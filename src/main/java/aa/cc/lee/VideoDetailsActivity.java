package aa.cc.lee;

import aa.leke.zz.R;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.Fade;
import androidx.transition.TransitionManager;

import app.dialog.UiHelper;
import app.listeners.ActivityClickListener;
import app.listeners.ItemClickListener;
import callback.ResponseCallback;
import http.HttpRequest;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.tapadoo.alerter.Alerter;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * A film's page, opened from VideoSearchActivity with the extras "name", "img" and "url". The page
 * at "url" lists the episodes (as VideoSearchActivity.listOf reads them: objects with "name" and
 * "url"); tapping one fetches its page, where SearchResultAdapter finds the stream to play.
 */
public class VideoDetailsActivity extends AppCompatActivity {
    @BindView(R.id.root)
    public ViewGroup root;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.imageview)
    public ImageView imageView;
    @BindView(R.id.rv)
    public RecyclerView rv;
    @BindView(R.id.toolbar_layout)
    public CollapsingToolbarLayout collapsingToolbarLayout;
    @BindView(R.id.tabs)
    public TabLayout tabs;
    public ArrayList<HashMap<String, Object>> items = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_details);
        ButterKnife.bind(this);
        ImmersionBar statusBarConfig = ImmersionBar.with(this);
        statusBarConfig.statusBarDarkFont(true);
        statusBarConfig.statusBarColor(R.color.appbarColor);
        statusBarConfig.navigationBarColor(R.color.backgroundColor);
        statusBarConfig.fitsSystemWindows(true);
        statusBarConfig.init();
        String name = getIntent().getStringExtra("name");
        toolbar.setTitle(name);
        collapsingToolbarLayout.setTitle(name);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        toolbar.setNavigationOnClickListener(new ActivityClickListener(this));
        Glide.with(this).load(getIntent().getStringExtra("img")).centerCrop().into(imageView);
        rv.setLayoutManager(new GridLayoutManager(this, 3));
        load();
    }

    /**
     * Fetches the film's page and lists its episodes, one tab giving their count.
     */
    public void load() {
        if (UiHelper.isVpnConnected()) {
            return;
        }
        UiHelper.showLoadingDialog(this);
        HttpRequest h = HttpRequest.create(this, getIntent().getStringExtra("url"));
        h.addHeader("Charset", "UTF-8");
        h.addHeader("User-Agent", WebSettings.getDefaultUserAgent(this));
        h.callback = new ResponseCallback(1) {
            @Override
            public void onResponse(String response, Exception error) {
                UiHelper.loadingDialog.dismiss();
                try {
                    items = VideoSearchActivity.listOf(response);
                    tabs.removeAllTabs();
                    tabs.addTab(tabs.newTab().setText(getString(R.string.选集) + " (" + items.size() + ")"));
                    TransitionManager.beginDelayedTransition(root, new Fade());
                    rv.setAdapter(new VideoDetailsItemHolder(items));
                    rv.getAdapter().notifyDataSetChanged();
                } catch (Exception e) {
                    Alerter d = Alerter.create(VideoDetailsActivity.this);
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
     * One card per episode; a tap fetches it (ItemClickListener).
     */
    public class VideoDetailsItemHolder extends RecyclerView.Adapter<VideoDetailsItemHolder.ViewHolder> {
        public final ArrayList<HashMap<String, Object>> items;
        public final VideoDetailsActivity owner = VideoDetailsActivity.this;
        public final VideoDetailsActivity activity = VideoDetailsActivity.this;

        public VideoDetailsItemHolder(ArrayList<HashMap<String, Object>> items) {
            this.items = items;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_text_card, parent, false));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            TextView textview1 = holder.itemView.findViewById(R.id.textview1);
            textview1.setText(String.valueOf(items.get(position).get("name")));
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
