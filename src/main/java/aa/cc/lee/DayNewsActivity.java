/*
 * Fetches the daily news once on opening and fills five views from the JSON reply. load shows a
 * loading dialog and sends the request; the callback dismisses the dialog, unwraps the reply with
 * dataOf and reads each key through textOf, so a missing key only leaves that view empty. Any
 * failure while reading the reply, such as text that is not JSON, shows an error alert instead of
 * the news.
 */
package aa.cc.lee;

import aa.leke.zz.R;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.dialog.UiHelper;
import app.listeners.ActivityClickListener;
import http.HttpRequest;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;

import androidx.transition.Fade;
import androidx.transition.TransitionManager;
import callback.ResponseCallback;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tapadoo.alerter.Alerter;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Daily 60-second news: on opening, the day's news is fetched; the reply's "data" (or the reply)
 * gives the picture "img", "date", the quote "weiyu", the headline "title" and the "news" text,
 * a list of lines or one text.
 */
public class DayNewsActivity extends AppCompatActivity {
    @BindView(R.id.root)
    public ViewGroup root;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.img)
    public ImageView img;
    @BindView(R.id.date)
    public TextView date;
    @BindView(R.id.weiyu)
    public TextView weiyu;
    @BindView(R.id.news)
    public TextView news;
    @BindView(R.id.title)
    public TextView title;
    /**
     * The address of the lookup service. It is not in the code that came down (the request was
     * built in this class), so a placeholder host under .example stands in: a stand-in server
     * answers a GET of this address with the JSON reply the class comment describes.
     */
    public static final String SERVICE_URL = "https://daynews.example/api/day_news";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_day_news);
        ButterKnife.bind(this);
        ImmersionBar statusBarConfig = ImmersionBar.with(this);
        statusBarConfig.statusBarDarkFont(true);
        statusBarConfig.statusBarColor(R.color.appbarColor);
        statusBarConfig.navigationBarColor(R.color.backgroundColor);
        statusBarConfig.fitsSystemWindows(true);
        statusBarConfig.init();
        toolbar.setTitle(getString(R.string.每日60秒早报));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        toolbar.setNavigationOnClickListener(new ActivityClickListener(this));
        load();
    }

    /**
     * Fetches SERVICE_URL and shows the reply.
     */
    public void load() {
        // When UiHelper reports a VPN as connected, nothing is fetched and no message is shown, so
        // the views stay empty.
        if (UiHelper.isVpnConnected()) {
            return;
        }
        UiHelper.showLoadingDialog(this);
        HttpRequest h = HttpRequest.create(this, SERVICE_URL);
        h.addHeader("Charset", "UTF-8");
        h.callback = new ResponseCallback(1) {
            @Override
            public void onResponse(String response, Exception error) {
                // Dismissed before parsing, so the dialog goes away on success and on failure
                // alike.
                UiHelper.loadingDialog.dismiss();
                try {
                    Map<String, Object> data = dataOf(response);
                    // Fades in the changes the following lines make to views under root.
                    TransitionManager.beginDelayedTransition(root, new Fade());
                    Glide.with(DayNewsActivity.this).load(textOf(data, "img")).into(img);
                    date.setText(textOf(data, "date"));
                    weiyu.setText(textOf(data, "weiyu"));
                    title.setText(textOf(data, "title"));
                    // "news" may be a JSON array, which Gson reads into a List, or a single value
                    // read as text.
                    Object lines = data.get("news");
                    if (lines instanceof List) {
                        StringBuilder text = new StringBuilder();
                        for (Object line : (List<?>) lines) {
                            // Each item is followed by a blank line, and trim drops the last two
                            // newlines: ["a", "b"] shows a, an empty line, then b.
                            text.append(line).append("\n\n");
                        }
                        news.setText(text.toString().trim());
                    } else {
                        news.setText(textOf(data, "news"));
                    }
                } catch (Exception e) {
                Alerter d = Alerter.create(DayNewsActivity.this);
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
        // Gson reads into plain types: objects become maps, arrays lists and numbers Double, so a
        // numeric value such as 20 shows as 20.0. An empty reply gives null and the next line
        // throws, which load catches and alerts.
        HashMap<String, Object> result = new Gson().fromJson(response, new TypeToken<HashMap<String, Object>>() {}.getType());
        Object data = result.get("data");
        // A "data" that is not an object, such as a string, falls back to the top level of the
        // reply.
        return data instanceof Map ? (Map<String, Object>) data : result;
    }

    public static String textOf(Map<String, Object> data, String key) {
        Object value = data.get(key);
        // A missing key and a JSON null both give empty text instead of the word null.
        return value == null ? "" : String.valueOf(value);
    }
}
