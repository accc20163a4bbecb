/*
 * A screen that downloads the pictures of a shared photo-set page. The fab pulls the first http(s)
 * link out of the pasted share text, shows a loading dialog and fetches that page, and
 * GifPictureHandler handles the reply. extractImageUrls is the helper that turns the page HTML
 * into scheme-less picture addresses. The pictures are kept as maps in images and shown through
 * ImageAdapter, and a tap on a card hands the adapter and position to ItemClickListener.
 */
package aa.cc.lee;

import aa.leke.zz.R;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import app.dialog.UiHelper;
import app.listeners.ItemClickListener;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.gyf.immersionbar.ImmersionBar;

import http.HttpRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Kuaishou photo-set download: fab fetches the shared page of the pasted link; GifPictureHandler
 * lists its pictures in rv, and a tap offers to save one (ItemClickListener kind 5).
 */
public class GifmakerPictureActivity extends AppCompatActivity {
    @BindView(R.id.root)
    public ViewGroup root;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.textInputLayout)
    public TextInputLayout textInputLayout;
    @BindView(R.id.textInputEditText)
    public TextInputEditText textInputEditText;
    @BindView(R.id.fab)
    public ExtendedFloatingActionButton fab;
    @BindView(R.id.rv)
    public RecyclerView rv;

    public HashMap<String, Object> params = new HashMap<>();
    /**
     * One map per picture; the adapter reads its "img" key for the address to load.
     */
    public ArrayList<HashMap<String, Object>> images = new ArrayList<>();

    /**
     * The picture addresses of the page's img tags without their scheme ("//host/a.jpg"); the
     * handler puts "http:" in front.
     */
    public static ArrayList<String> extractImageUrls(String html) {
        ArrayList<String> urls = new ArrayList<>();
        // The lazy [^>]*? stops at the first src attribute of each tag. The value must be quoted
        // with ' or " and contain no quote, and CASE_INSENSITIVE also matches tags such as <IMG
        // SRC=...>.
        Matcher m = Pattern.compile("<img\\b[^>]*?\\bsrc\\s*=\\s*['\"]([^'\"]+)['\"]", Pattern.CASE_INSENSITIVE).matcher(html);
        while (m.find()) {
            String src = m.group(1);
            if (src.startsWith("https:") || src.startsWith("http:")) {
                src = src.substring(src.indexOf(':') + 1);
            }
            // Relative sources such as "/a.jpg" or "a.jpg" are skipped. Duplicates are dropped and
            // the first position is kept, with a linear check for each match.
            if (src.startsWith("//") && !urls.contains(src)) {
                urls.add(src);
            }
        }
        // Empty when the page has no matching img tag; the method never returns null.
        return urls;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gifmaker_picture);
        ButterKnife.bind(this);
        ImmersionBar statusBar = ImmersionBar.with(this);
        statusBar.statusBarDarkFont(true);
        statusBar.statusBarColor(R.color.appbarColor);
        statusBar.navigationBarColor(R.color.backgroundColor);
        statusBar.fitsSystemWindows(true);
        statusBar.init();
        toolbar.setTitle(getString(R.string.快手图集下载));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
        // The large view cache keeps bound cards, so scrolling back does not rebind them and load
        // them through Glide again.
        rv.setItemViewCacheSize(9999);
        textInputEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                textInputLayout.setErrorEnabled(false);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        fab.setOnClickListener(v -> {
            // The shared text carries a title around the link; only the link is fetched.
            Matcher link = Pattern.compile("https?://\\S+").matcher(String.valueOf(textInputEditText.getText()));
            // \S+ runs to the next whitespace, so text stuck to the end of the link with no space
            // becomes part of it. Text without any http(s) link shows the error and sends nothing.
            if (!link.find()) {
                textInputLayout.setError(getString(R.string.请输入分享链接));
                textInputLayout.setErrorEnabled(true);
                return;
            }
            UiHelper.showLoadingDialog(this);
            // Only the first link found in the text is fetched.
            HttpRequest request = HttpRequest.create(this, link.group());
            request.addHeader("Charset", "UTF-8");
            // Set before send so the reply has a handler.
            request.callback = new GifPictureHandler(this);
            request.send();
        });
    }

    public class ImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public final GifmakerPictureActivity owner = GifmakerPictureActivity.this;
        // The same screen and list under the names ClickDispatcher and the save callbacks use.
        public final GifmakerPictureActivity activity = GifmakerPictureActivity.this;
        /**
         * imageList and items are the same list, not a copy. The adapter shows whatever that list
         * holds, and changes appear only after the adapter is notified.
         */
        public final ArrayList<HashMap<String, Object>> imageList;
        public final ArrayList<HashMap<String, Object>> items;

        public ImageAdapter(ArrayList<HashMap<String, Object>> items) {
            this.items = items;
            this.imageList = items;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // An anonymous holder, because the bind step looks up its views by id each time.
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bz1, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            View v = holder.itemView;
            MaterialCardView cardview1 = v.findViewById(R.id.cardview1);
            ImageView tp1 = v.findViewById(R.id.tp1);
            // Loads the row's "img" value, first as a tenth-size thumbnail, at the highest
            // priority.
            Glide.with(GifmakerPictureActivity.this).load(items.get(position).get("img")).thumbnail(0.1f).priority(Priority.IMMEDIATE).into(tp1);
            // A new listener on each bind carries the current position; passing the adapter lets
            // the listener reach the activity and the list.
            cardview1.setOnClickListener(new ItemClickListener(this, position));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
