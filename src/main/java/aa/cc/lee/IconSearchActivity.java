/*
 * A screen that searches an icon library page by page and shows icon names in a three-column grid.
 * The fab checks the keyword, shows a loading dialog and calls search(true); dragging the list up
 * calls search(false). search sends one request per page, and its callback parses the JSON reply
 * into icons, which the adapter set in onCreate displays. keyword and page are the state the two
 * kinds of call share.
 */
package aa.cc.lee;

import aa.leke.zz.R;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.dialog.UiHelper;
import app.listeners.ItemClickListener;

import butterknife.BindView;
import butterknife.ButterKnife;

import callback.ResponseCallback;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import http.HttpRequest;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Icon-library search: fab searches the keyword, drag up loads the next page. Each icon
 * ("name", "show_svg") is listed; a tap opens the export-as-picture dialog (ItemClickListener
 * kind 7).
 */
public class IconSearchActivity extends AppCompatActivity {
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
    @BindView(R.id.srl)
    public SmartRefreshLayout srl;

    /**
     * Icon search address (not in the code that came down, so a placeholder host under .example
     * stands in): a stand-in server answers a POST of q, sortType, page and pageSize with JSON
     * whose "data" holds "icons", each with "name" and "show_svg" (SVG text).
     */
    public static final String SEARCH_URL = "https://icons.example/api/icon/search.json";
    /**
     * Sent as pageSize on every request; 54 fills eighteen rows of three.
     */
    public static final int PAGE_SIZE = 54;

    /**
     * Null until the fab first passes its check; load-more does nothing before that.
     */
    public String keyword;
    /**
     * The last page whose icons were added; it is advanced only in the reply callback, after a
     * successful parse.
     */
    public int page = 1;
    /**
     * Shared with the adapter: the callback clears or appends to this list and then notifies.
     */
    public ArrayList<HashMap<String, Object>> icons = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_icon_search);
        ButterKnife.bind(this);
        ImmersionBar statusBar = ImmersionBar.with(this);
        statusBar.statusBarDarkFont(true);
        statusBar.statusBarColor(R.color.appbarColor);
        statusBar.navigationBarColor(R.color.backgroundColor);
        statusBar.fitsSystemWindows(true);
        statusBar.init();
        toolbar.setTitle(getString(R.string.阿里图标库搜索));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
        rv.setLayoutManager(new GridLayoutManager(this, 3));
        // The adapter is set once over icons, so later results need only a notify, not a new
        // adapter.
        rv.setAdapter(new IconSearchCallback(icons));
        // Only load-more is used; pull-to-refresh is off.
        srl.setEnableRefresh(false);
        srl.setOnLoadMoreListener(layout -> search(false));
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
            // Empty text shows the error and sends nothing. Whitespace-only text passes this check
            // and becomes an empty keyword after trim.
            if (TextUtils.isEmpty(textInputEditText.getText())) {
                textInputLayout.setError(getString(R.string.请输入关键词));
                textInputLayout.setErrorEnabled(true);
                return;
            }
            // Load-more reuses this keyword until the fab is pressed again.
            keyword = String.valueOf(textInputEditText.getText()).trim();
            UiHelper.showLoadingDialog(this);
            search(true);
        });
    }

    /** first: page 1 replacing the list; otherwise the next page is appended. */
    public void search(final boolean first) {
        // A load-more before any search ends the load-more animation as failed instead of sending
        // a request.
        if (keyword == null) {
            srl.finishLoadMore(false);
            return;
        }
        // The first search asks for page 1, and a load-more asks for page + 1; for example, after
        // pages 1 and 2 it asks for page 3.
        final int wanted = first ? 1 : page + 1;
        HttpRequest request = HttpRequest.create(this, SEARCH_URL);
        request.addHeader("Charset", "UTF-8");
        request.addParam("q", keyword);
        request.addParam("sortType", "updated_at");
        request.addParam("page", String.valueOf(wanted));
        request.addParam("pageSize", String.valueOf(PAGE_SIZE));
        request.callback = new ResponseCallback(1) {
            @Override
            public void onResponse(String html, Exception error) {
                // The loading dialog is shown only on the fab path, which is the only caller of
                // search(true), so only that reply dismisses it.
                if (first) {
                    UiHelper.loadingDialog.dismiss();
                }
                // The error argument is not checked. A null reply, bad JSON or a missing "data"
                // makes Gson's result null and throws into the catch, and page is not advanced.
                try {
                    Gson gson = new Gson();
                    HashMap<String, Object> reply = gson.fromJson(html, new TypeToken<HashMap<String, Object>>() {
                    }.getType());
                    // "data" is turned back into JSON and parsed again to get a typed map; Gson's
                    // generic parse leaves numbers as doubles.
                    HashMap<String, Object> data = gson.fromJson(gson.toJson(reply.get("data")), new TypeToken<HashMap<String, Object>>() {
                    }.getType());
                    ArrayList<HashMap<String, Object>> found = gson.fromJson(gson.toJson(data.get("icons")), new TypeToken<ArrayList<HashMap<String, Object>>>() {
                    }.getType());
                    // A new search replaces the old results; a load-more keeps them.
                    if (first) {
                        icons.clear();
                    }
                    icons.addAll(found);
                    // Recorded after the list changes, so the next load-more asks for the page
                    // after this one.
                    page = wanted;
                    rv.getAdapter().notifyDataSetChanged();
                    // Reports success even when the page returned no icons.
                    srl.finishLoadMore(true);
                } catch (Exception e) {
                    srl.finishLoadMore(false);
                }
            }
        };
        request.send();
    }

    /** The icon list; a tapped icon opens the export dialog. */
    public class IconSearchCallback extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public final IconSearchActivity owner = IconSearchActivity.this;
        // The same screen under the names ScanCompletedListener and DeferredActionRunnable use.
        public final IconSearchActivity iconSearchActivity = IconSearchActivity.this;
        public final IconSearchActivity activity = IconSearchActivity.this;
        /**
         * The same icons list from onCreate, not a copy.
         */
        public final ArrayList<HashMap<String, Object>> items;

        public IconSearchCallback(ArrayList<HashMap<String, Object>> items) {
            this.items = items;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Built from the item_button layout; bind looks up its button1 each time.
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_button, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            MaterialButton button = holder.itemView.findViewById(R.id.button1);
            button.setText(String.valueOf(items.get(position).get("name")));
            // Passes this adapter and the position; FirstFieldWatcher and FourthFieldWatcher take
            // an adapter of this type as their owner.
            button.setOnClickListener(new ItemClickListener(this, position));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
