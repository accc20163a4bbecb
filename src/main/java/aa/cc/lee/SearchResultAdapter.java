/*
 * Callback for an episode page request. It dismisses the loading dialog and finds a stream address
 * with streamOf. If none is found it shows a not-found alert; otherwise it opens a dialog titled
 * with the episode's name that offers the address for playing. parent supplies the activity and
 * the items list, and position picks the episode in that list.
 */
package aa.cc.lee;

import aa.leke.zz.R;

import androidx.appcompat.app.AlertDialog;

import app.dialog.UiHelper;
import app.listeners.ItemActionClickListener;
import callback.ResponseCallback;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tapadoo.alerter.Alerter;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads an episode's page, fetched by ItemClickListener: the stream is its "url" when the page is
 * a JSON object, or else the first m3u8 or mp4 address in it. It is offered for playing in
 * PlayerActivity (ItemActionClickListener).
 */
public class SearchResultAdapter extends ResponseCallback {
    public static final Pattern STREAM = Pattern.compile("https?:[^\"'\\s<>]+?\\.(m3u8|mp4)[^\"'\\s<>]*");
    public final VideoDetailsActivity.VideoDetailsItemHolder parent;
    public final int position;

    public SearchResultAdapter(VideoDetailsActivity.VideoDetailsItemHolder parent, int position) {
        super(1);
        this.parent = parent;
        this.position = position;
    }

    @Override
    public void onResponse(String response, Exception error) {
        UiHelper.loadingDialog.dismiss();
        // An error or a null reply is treated the same as a page with no stream.
        String url = error == null && response != null ? streamOf(response) : null;
        if (url == null) {
            Alerter d = Alerter.create(parent.activity);
            d.setTitle(R.string.温馨提示);
            d.setText(R.string.未找到播放地址);
            d.setBackgroundColorInt(parent.activity.getResources().getColor(R.color.error));
            d.show();
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        // The map holds only the stream address and goes, with the position, to the listener
        // behind the play button.
        map.put("url", url);
        AlertDialog dialog = new MaterialAlertDialogBuilder(parent.activity)
                .setTitle(String.valueOf(parent.items.get(position).get("name")))
                .setMessage(url)
                .setPositiveButton(R.string.播放, new ItemActionClickListener(this, map, position))
                .setNegativeButton(R.string.取消, null)
                .create();
        dialog.show();
    }

    public static String streamOf(String page) {
        String text = page.trim();
        // A page starting with "{" is first tried as JSON; if parsing throws or gives no "url",
        // the text search below runs instead.
        if (text.startsWith("{")) {
            try {
                HashMap<String, Object> result = new Gson().fromJson(text, new TypeToken<HashMap<String, Object>>() {}.getType());
                if (result.get("url") != null) {
                    return String.valueOf(result.get("url"));
                }
            } catch (Exception e) {
            }
        }
        // Escaped slashes of scripts are read as plain ones.
        Matcher m = STREAM.matcher(text.replace("\\/", "/"));
        // Only the first match is used, so when a page lists several streams the earliest one
        // wins.
        return m.find() ? m.group() : null;
    }
}
