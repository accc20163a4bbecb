/*
 * Shows every picture address found on one web page as a three-column grid of thumbnails. onCreate
 * fetches the page named by the "url" extra, and extractImages pulls the addresses out of the
 * HTML. Each address becomes a one-key map ("img") in images, which the adapter reads by position.
 * Each tap goes to ItemClickListener with the adapter and the tapped position. Nothing is fetched
 * when the extra is missing or UiHelper.isVpnConnected() reports true, so the grid stays empty.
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
import com.google.android.material.card.MaterialCardView;
import com.gyf.immersionbar.ImmersionBar;

import http.HttpRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * One avatar set (extras "name" title, "img" cover, "url" its page): the page's pictures in a grid;
 * a tap opens the preview that can save it (ItemClickListener kind 1, ClickDispatcher kind 0).
 */
public class Avatar1Activity extends AppCompatActivity {
    @BindView(R.id.root)
    public ViewGroup root;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.rv)
    public RecyclerView rv;

    public ArrayList<HashMap<String, Object>> images = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_avatar1);
        ButterKnife.bind(this);
        ImmersionBar statusBar = ImmersionBar.with(this);
        statusBar.statusBarDarkFont(true);
        statusBar.statusBarColor(R.color.appbarColor);
        statusBar.navigationBarColor(R.color.backgroundColor);
        statusBar.fitsSystemWindows(true);
        statusBar.init();
        toolbar.setTitle(getIntent().getStringExtra("name"));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        toolbar.setNavigationOnClickListener(new ActivityClickListener(this));
        rv.setLayoutManager(new GridLayoutManager(this, 3));
        String url = getIntent().getStringExtra("url");
        if (url == null || UiHelper.isVpnConnected()) {
            return;
        }
        UiHelper.showLoadingDialog(this);
        HttpRequest request = HttpRequest.create(this, url.startsWith("//") ? "https:" + url : url);
        request.addHeader("Charset", "UTF-8");
        request.callback = new ResponseCallback(1) {
            @Override
            public void onResponse(String html, Exception error) {
                // The dialog is closed before the null check so that a failed request (html null)
                // does not leave it on screen; images then keeps what it already held.
                UiHelper.loadingDialog.dismiss();
                if (html == null) {
                    return;
                }
                // The list is cleared first so that a repeated response replaces the list instead
                // of adding to it. A fresh adapter is then set over the same list.
                images.clear();
                for (String img : extractImages(html)) {
                    HashMap<String, Object> item = new HashMap<>();
                    item.put("img", img);
                    images.add(item);
                }
                TransitionManager.beginDelayedTransition(root, new Fade());
                rv.setAdapter(new Avatar1ItemHolder(images));
            }
        };
        request.send();
    }

    /** Picture addresses of the page, lazy ones (data-src) included; "//x" gets https. */
    public static ArrayList<String> extractImages(String html) {
        ArrayList<String> urls = new ArrayList<>();
        Matcher m = Pattern.compile("<img\\b[^>]*?\\b(?:data-src|src)\\s*=\\s*['\"]([^'\"]+\\.(?:jpe?g|png|gif|webp)[^'\"]*)['\"]", Pattern.CASE_INSENSITIVE).matcher(html);
        while (m.find()) {
            String src = m.group(1);
            if (src.startsWith("//")) {
                src = "https:" + src;
            }
            // Relative addresses such as "/a.jpg" fail the "http" test and are dropped. The
            // contains check keeps only the first of repeated addresses, so the order follows the
            // page.
            if (src.startsWith("http") && !urls.contains(src)) {
                urls.add(src);
            }
        }
        return urls;
    }

    public class Avatar1ItemHolder extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public final Avatar1Activity owner = Avatar1Activity.this;
        // The same screen and list under the names ClickDispatcher and the save callbacks use.
        public final Avatar1Activity activity = Avatar1Activity.this;
        public final ArrayList<HashMap<String, Object>> imageList;
        public final ArrayList<HashMap<String, Object>> items;

        /**
         * Both fields hold the activity's images list object itself.
         */
        public Avatar1ItemHolder(ArrayList<HashMap<String, Object>> items) {
            this.items = items;
            this.imageList = items;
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
            // thumbnail(0.1f) shows a tenth-size version first while the full picture loads.
            Glide.with(Avatar1Activity.this).load(items.get(position).get("img")).thumbnail(0.1f).centerCrop().priority(Priority.IMMEDIATE).into(tp1);
            // The position is fixed when the row is bound; the listener receives this adapter and
            // that index.
            cardview1.setOnClickListener(new ItemClickListener(this, position));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
