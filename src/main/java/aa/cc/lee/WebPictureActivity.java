/*
 * Sets up a screen with a text field, a button and a list of image cards, plus a static helper
 * that pulls image URLs out of HTML img tags. onCreate binds the views and styles the bars. It
 * routes navigation and button clicks to ActionClickListener with codes 0 and 1, and clears the
 * input error on each edit. ImageAdapter loads each map's img entry into a card and passes clicks,
 * with the position, to ItemClickListener.
 */
package aa.cc.lee;

import app.ActionClickListener;

import aa.leke.zz.R;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;
import app.listeners.ItemClickListener;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.listeners.GlideLoader;

import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WebPictureActivity extends AppCompatActivity {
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

    public static final int INITIAL_PAGE = 0;

    public HashMap<String, Object> pendingParams = new HashMap<>();

    public ArrayList<HashMap<String, Object>> images = new ArrayList<>();

    /**
     * Returns the src values of img tags in l in document order, or an empty list when none match;
     * only values ending in .jpg, .bmp, .gif, .png, .jpe, .jpeg or .pic, in any letter case, are
     * kept.
     */
    public static List<String> extractImageUrls(String l) {
        List<String> imageList = new ArrayList<>();
        // Group 1 is the optional opening quote. Group 2 runs to the last image extension followed
        // by a word boundary and never crosses a quote, line break or >. For example, <img
        // src="a/b.PNG"> gives a/b.PNG.
        Pattern p= Pattern.compile("<img\\b[^>]*\\bsrc\\b\\s*=\\s*('|\")?([^'\"\n\r\f>]+(\\.jpg|\\.bmp|\\.gif|\\.png|\\.jpe|\\.jpeg|\\.pic)\\b)[^>]*>", Pattern.CASE_INSENSITIVE);
        Matcher m  = p.matcher(l);
        while (m.find()) {
            // Without a quote, group 2 can swallow later attributes: <img src=a.png title=b.jpg>
            // gives "a.png title=b.jpg", which is split down to a.png; quoted values are kept
            // whole, spaces included.
            String quote = m.group(1);
            // an unquoted src value ends at the first whitespace
            String src = (quote == null || quote.trim().length() == 0) ? m.group(2).split("\\s+")[0] : m.group(2);
                imageList.add(src);
        }
        return imageList;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_web_picture);

        // Fills the @BindView fields through WebPictureActivity_ViewBinding; all view use below
        // depends on it.
        ButterKnife.bind(this);

        ImmersionBar statusBar = ImmersionBar.with(this);
        statusBar.statusBarDarkFont(true);
        statusBar.statusBarColor(R.color.appbarColor);
        statusBar.navigationBarColor(R.color.backgroundColor);
        statusBar.fitsSystemWindows(true);
        statusBar.init();

        toolbar.setTitle(getString(R.string.网页图片提取));
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);

        // Navigation clicks go to ActionClickListener with code 0 and fab clicks with code 1, both
        // on this activity.
        toolbar.setNavigationOnClickListener(new ActionClickListener(this, 0));

        // Caches up to 9999 off-screen item views, so cards scrolled back into view are not
        // rebound.
        rv.setItemViewCacheSize(9999);

        textInputEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Any edit clears the error on the input layout before the text changes, so the
                // error goes away as soon as the user types.
                textInputLayout.setErrorEnabled(false);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        fab.setOnClickListener(new ActionClickListener(this, 1));
    }

    public class ImageAdapter extends RecyclerView.Adapter {
        public ArrayList<HashMap<String, Object>> items;
        // The screen and list, under the names the listeners use.
        public final WebPictureActivity activity = WebPictureActivity.this;
        public final WebPictureActivity owner = WebPictureActivity.this;
        public ArrayList<HashMap<String, Object>> imageList;

        /**
         * items and imageList both refer to _arr itself, so they are always the same list;
         * getItemCount reads items.
         */
        public ImageAdapter(ArrayList<HashMap<String, Object>> _arr) {
            items = _arr;
            imageList = _arr;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            View v = ((ImageViewHolder) holder).itemView;

            MaterialCardView cardview1 = v.findViewById(R.id.cardview1);
            ImageView tp1 = v.findViewById(R.id.tp1);

            // Glide.with ties the load to this activity's lifecycle; GlideLoader builds it from
            // the item's img entry, and it loads into tp1 at immediate priority.
            RequestManager rm = Glide.with(WebPictureActivity.this);
            ((RequestBuilder) ((RequestBuilder) GlideLoader.load(items.get(position), "img", rm, 0.1F))
                    .priority(Priority.IMMEDIATE)).into(tp1);

            // Each bind creates a new listener holding this adapter and the current position, so a
            // recycled card reports its new row.
            cardview1.setOnClickListener(new ItemClickListener(this, position));
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater layoutInflater = (LayoutInflater) parent.getContext().getSystemService(LAYOUT_INFLATER_SERVICE);
            // Inflated without a parent, so the XML layout params of item_bz1's root are lost; the
            // next lines set full width and wrap-content height.
            View v = layoutInflater.inflate(R.layout.item_bz1, null);
            RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            v.setLayoutParams(lp);
            return new ImageViewHolder(v);
        }

        public class ImageViewHolder extends RecyclerView.ViewHolder {
            public ImageViewHolder(View itemView) {
                super(itemView);
            }
        }
    }
}
