/*
 * Fetches one article from SERVICE_URL whenever the screen opens or its content is tapped, and
 * shows the article's title, subtitle and content. load returns without any request while
 * UiHelper.isVpnConnected() is true; otherwise it shows a loading dialog, and the response
 * callback dismisses it before parsing. dataOf turns the JSON reply into a map, and textOf reads
 * each field as text, so a missing field shows as empty. Any failure while parsing or showing the
 * reply ends in an error alert, not a crash.
 */
package aa.cc.lee;

import aa.leke.zz.R;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.dialog.UiHelper;
import app.listeners.ActivityClickListener;
import http.HttpRequest;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gyf.immersionbar.ImmersionBar;

import androidx.transition.Fade;
import androidx.transition.TransitionManager;
import callback.ResponseCallback;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tapadoo.alerter.Alerter;
import java.util.HashMap;
import java.util.Map;

/**
 * Random article: on opening, an article is fetched; the reply's "data" (or the reply) gives its
 * "title", "subtitle" (author) and "content". Tapping the content fetches another.
 */
public class RandomArticleActivity extends AppCompatActivity {
    @BindView(R.id.root)
    public ViewGroup root;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.subtitle)
    public TextView subtitle;
    @BindView(R.id.content)
    public TextView content;
    /**
     * The address of the lookup service. It is not in the code that came down (the request was
     * built in this class), so a placeholder host under .example stands in: a stand-in server
     * answers a GET of this address with the JSON reply the class comment describes.
     */
    public static final String SERVICE_URL = "https://randomarticle.example/api/random_article";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_random_article);
        ButterKnife.bind(this);
        ImmersionBar statusBarConfig = ImmersionBar.with(this);
        statusBarConfig.statusBarDarkFont(true);
        statusBarConfig.statusBarColor(R.color.appbarColor);
        statusBarConfig.navigationBarColor(R.color.backgroundColor);
        statusBarConfig.fitsSystemWindows(true);
        statusBarConfig.init();
        toolbar.setTitle(getString(R.string.随机一文));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        toolbar.setNavigationOnClickListener(new ActivityClickListener(this));
        content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                load();
            }
        });
        load();
    }

    /**
     * Fetches SERVICE_URL and shows the reply.
     */
    public void load() {
        // Returns before the loading dialog appears, so no dialog is left open in this case.
        if (UiHelper.isVpnConnected()) {
            return;
        }
        UiHelper.showLoadingDialog(this);
        HttpRequest h = HttpRequest.create(this, SERVICE_URL);
        h.addHeader("Charset", "UTF-8");
        h.callback = new ResponseCallback(1) {
            @Override
            public void onResponse(String response, Exception error) {
                // Dismissed first, so the dialog closes on success and on failure alike. The error
                // argument is not read; any reply that does not parse to a JSON object ends in the
                // catch below.
                UiHelper.loadingDialog.dismiss();
                try {
                    Map<String, Object> data = dataOf(response);
                    TransitionManager.beginDelayedTransition(root, new Fade());
                    title.setText(textOf(data, "title"));
                    subtitle.setText(textOf(data, "subtitle"));
                    // The content may carry paragraph markup.
                    content.setText(Html.fromHtml(textOf(data, "content")));
                } catch (Exception e) {
                Alerter d = Alerter.create(RandomArticleActivity.this);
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
     * The reply's "data" object, or the reply itself when it has none.
     */
    @SuppressWarnings("unchecked")
    public static Map<String, Object> dataOf(String response) {
        // Gson reads JSON numbers into an Object map as Double, so a numeric field would show as
        // "3.0" through textOf. A null or empty response makes fromJson return null, and
        // result.get then throws, which load reports as a failure.
        HashMap<String, Object> result = new Gson().fromJson(response, new TypeToken<HashMap<String, Object>>() {}.getType());
        Object data = result.get("data");
        // {"data":{"title":"T"}} yields {"title":"T"}, and {"title":"T"} has no data map so it is
        // used as is; {"data":"x"} also falls back to the whole reply.
        return data instanceof Map ? (Map<String, Object>) data : result;
    }

    public static String textOf(Map<String, Object> data, String key) {
        Object value = data.get(key);
        // A missing key and a JSON null both give "", so an absent field clears its view instead
        // of showing "null".
        return value == null ? "" : String.valueOf(value);
    }
}
