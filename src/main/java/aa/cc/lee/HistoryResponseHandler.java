/*
 * The callback for the history page request. It closes the loading dialog, shows an alert on
 * failure, and otherwise rebuilds HistoryActivity.items from the HTML and attaches a fresh
 * adapter.
 */
package aa.cc.lee;

import aa.leke.zz.R;

import android.text.Html;

import androidx.transition.Fade;
import androidx.transition.TransitionManager;

import app.dialog.UiHelper;
import callback.ResponseCallback;

import com.tapadoo.alerter.Alerter;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Lists the events of a day's history page on HistoryActivity. Each event of the page is a
 * definition-list entry: the year and title in its dt, the summary in its dd.
 */
public class HistoryResponseHandler extends ResponseCallback {
    /**
     * DOTALL and the lazy groups let an entry span lines while each match stops at the first
     * closing tag. A dt that is not followed by a dd, with only whitespace between them, is
     * skipped.
     */
    public static final Pattern EVENT = Pattern.compile("<dt[^>]*>(.*?)</dt>\\s*<dd[^>]*>(.*?)</dd>", Pattern.DOTALL);
    public final HistoryActivity activity;

    public HistoryResponseHandler(HistoryActivity activity) {
        super(1);
        this.activity = activity;
    }

    @Override
    public void onResponse(String response, Exception error) {
        // Dismissed first on every path, so it assumes the loading dialog was shown before the
        // request.
        UiHelper.loadingDialog.dismiss();
        if (error != null || response == null) {
            Alerter d = Alerter.create(activity);
            d.setTitle(R.string.温馨提示);
            d.setText(R.string.加载失败);
            d.setBackgroundColorInt(activity.getResources().getColor(R.color.error));
            d.show();
            return;
        }
        // Cleared only on success, so a failed load keeps the previous day's list; a page with no
        // entries leaves the list empty.
        activity.items.clear();
        Matcher m = EVENT.matcher(response);
        while (m.find()) {
            HashMap<String, Object> item = new HashMap<>();
            // Tags are dropped and entities decoded, so only the text is kept.
            item.put("title", Html.fromHtml(m.group(1)).toString().trim());
            item.put("gk", Html.fromHtml(m.group(2)).toString().trim());
            activity.items.add(item);
        }
        TransitionManager.beginDelayedTransition(activity.root, new Fade());
        // A new adapter over the same items list on each load.
        activity.rv.setAdapter(activity.new HistoryItemHolder(activity.items));
        activity.rv.getAdapter().notifyDataSetChanged();
    }
}
