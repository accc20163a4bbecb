package aa.cc.lee;

import aa.leke.zz.R;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.dialog.UiHelper;
import app.listeners.ItemClickListener;
import http.HttpRequest;
import callback.ResponseCallback;
import android.view.LayoutInflater;
import android.widget.ImageView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.Fade;
import androidx.transition.TransitionManager;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tapadoo.alerter.Alerter;
import java.util.ArrayList;
import java.util.HashMap;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.gyf.immersionbar.ImmersionBar;

import java.net.URLEncoder;

/**
 * Film search: the fab searches the typed title; the reply (a JSON array, or one under "data") has
 * one object per film with "name", the poster "img" and the details page "url". Tapping a film
 * opens VideoDetailsActivity with those three (ItemClickListener).
 */
public class VideoSearchActivity extends AppCompatActivity {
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
    /**
     * The address of the lookup service, followed by the typed text. It is not in the code that
     * came down (the request was built in this class), so a placeholder host under .example stands
     * in: a stand-in server answers a GET of this address followed by the URL-encoded typed title
     * with the JSON reply the class comment describes.
     */
    public static final String SERVICE_URL = "https://videosearch.example/api/video_search?name=";
    public ArrayList<HashMap<String, Object>> items = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_search);
        ButterKnife.bind(this);
        ImmersionBar statusBarConfig = ImmersionBar.with(this);
        statusBarConfig.statusBarDarkFont(true);
        statusBarConfig.statusBarColor(R.color.appbarColor);
        statusBarConfig.navigationBarColor(R.color.backgroundColor);
        statusBarConfig.fitsSystemWindows(true);
        statusBarConfig.init();
        toolbar.setTitle(getString(R.string.影视搜索));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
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
        rv.setLayoutManager(new GridLayoutManager(this, 3));
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                query();
            }
        });
    }

    /**
     * Sends the typed title to SERVICE_URL and lists the films of the reply.
     */
    public void query() {
        String text = textInputEditText.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            textInputLayout.setError(getString(R.string.请输入影视名称));
            textInputLayout.setErrorEnabled(true);
            return;
        }
        if (UiHelper.isVpnConnected()) {
            return;
        }
        UiHelper.showLoadingDialog(this);
        try {
            HttpRequest h = HttpRequest.create(this, SERVICE_URL + URLEncoder.encode(text, "UTF-8"));
            h.addHeader("Charset", "UTF-8");
            h.callback = new ResponseCallback(1) {
                @Override
                public void onResponse(String response, Exception error) {
                    UiHelper.loadingDialog.dismiss();
                    try {
                        items = listOf(response);
                        TransitionManager.beginDelayedTransition(root, new Fade());
                        rv.setAdapter(new VideoSearchItemHolder(items));
                        rv.getAdapter().notifyDataSetChanged();
                    } catch (Exception e) {
                Alerter d = Alerter.create(VideoSearchActivity.this);
                d.setTitle(R.string.温馨提示);
                d.setText(R.string.加载失败);
                d.setBackgroundColorInt(getResources().getColor(R.color.error));
                d.show();
                    }
                }
            };
            h.send();
        } catch (Exception e) {
        }
    }

    /**
     * The objects of a reply that is a JSON array, or an object holding one under "data".
     */
    public static ArrayList<HashMap<String, Object>> listOf(String response) {
        String json = response.trim();
        if (json.startsWith("{")) {
            HashMap<String, Object> result = new Gson().fromJson(json, new TypeToken<HashMap<String, Object>>() {}.getType());
            json = new Gson().toJson(result.get("data"));
        }
        ArrayList<HashMap<String, Object>> list = new Gson().fromJson(json, new TypeToken<ArrayList<HashMap<String, Object>>>() {}.getType());
        return list == null ? new ArrayList<HashMap<String, Object>>() : list;
    }

    /**
     * One poster card per film; a tap opens its details.
     */
    public class VideoSearchItemHolder extends RecyclerView.Adapter<VideoSearchItemHolder.ViewHolder> {
        public final ArrayList<HashMap<String, Object>> items;
        public final VideoSearchActivity owner = VideoSearchActivity.this;

        public VideoSearchItemHolder(ArrayList<HashMap<String, Object>> items) {
            this.items = items;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bz1, parent, false));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            View view = holder.itemView;
            ImageView tp1 = view.findViewById(R.id.tp1);
            Glide.with(VideoSearchActivity.this).load(String.valueOf(items.get(position).get("img"))).centerCrop().into(tp1);
            view.findViewById(R.id.cardview1).setOnClickListener(new ItemClickListener(this, position));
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
