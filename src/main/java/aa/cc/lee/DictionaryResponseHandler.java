/*
 * Turns a dictionary reply into DictionaryActivity's list. onResponse dismisses the loading dialog
 * and empties activity.items. It then parses the JSON with Gson, finds the entry list under "data"
 * and converts each object entry with toItem. If nothing was added it shows a banner, and in every
 * case it installs a fresh adapter. A parse failure is swallowed and leaves the list empty, which
 * ends in the same "not found" banner; the method touches views directly, so it has to run on the
 * UI thread.
 */
package aa.cc.lee;

import aa.leke.zz.R;

import androidx.transition.Fade;
import androidx.transition.TransitionManager;

import app.dialog.UiHelper;
import callback.ResponseCallback;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tapadoo.alerter.Alerter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lists the entries of a dictionary reply on DictionaryActivity. The entries are the objects under
 * "data" (a list, a list inside it, or the one object). Each is shown by its word ("word", or
 * else "title"), with its other text fields below; "voices" is kept for playing.
 */
public class DictionaryResponseHandler extends ResponseCallback {
    public final DictionaryActivity activity;

    public DictionaryResponseHandler(DictionaryActivity activity) {
        super(1);
        this.activity = activity;
    }

    @Override
    public void onResponse(String response, Exception error) {
        UiHelper.loadingDialog.dismiss();
        // Cleared before parsing, so a failed or empty reply never leaves the previous word's
        // entries on screen.
        activity.items.clear();
        try {
            // Gson turns JSON objects into Map and arrays into List instances, which is why the
            // tests below check those interfaces; a null or empty response makes result null, and
            // the next line's exception goes to the catch.
            HashMap<String, Object> result = new Gson().fromJson(response, new TypeToken<HashMap<String, Object>>() {}.getType());
            Object data = result.get("data");
            List<?> entries = null;
            // For example, {"data":{"list":[...],"count":3}} takes the first List value in the
            // map's iteration order, while {"data":{"word":"x"}} has no list and becomes a
            // one-entry list.
            if (data instanceof List) {
                entries = (List<?>) data;
            } else if (data instanceof Map) {
                for (Object value : ((Map<?, ?>) data).values()) {
                    if (value instanceof List) {
                        entries = (List<?>) value;
                        break;
                    }
                }
                if (entries == null) {
                    ArrayList<Object> one = new ArrayList<>();
                    one.add(data);
                    entries = one;
                }
            }
            // When "data" is missing, a string or a number, entries stays null and the list stays
            // empty.
            if (entries != null) {
                for (Object entry : entries) {
                    // Elements that are not objects, such as plain strings inside the list, are
                    // skipped.
                    if (entry instanceof Map) {
                        activity.items.add(toItem((Map<?, ?>) entry));
                    }
                }
            }
        } catch (Exception e) {
        }
        // Reached both when nothing matched and after any exception above.
        if (activity.items.isEmpty()) {
            Alerter d = Alerter.create(activity);
            d.setTitle(R.string.温馨提示);
            d.setText(R.string.未查询到相关内容);
            d.setBackgroundColorInt(activity.getResources().getColor(R.color.error));
            d.show();
        }
        TransitionManager.beginDelayedTransition(activity.root, new Fade());
        activity.rv.setAdapter(activity.new DictionaryItemHolder(activity.items));
        activity.rv.getAdapter().notifyDataSetChanged();
    }

    /**
     * Builds one card from an entry. The title is the "word" value when that key exists and
     * otherwise "title". Every other String value except "voices" is joined into text, one per
     * line, in the map's order; numbers, booleans and nested objects are left out. For
     * {"word":"cat","pinyin":"mao","strokes":6} the title is cat and the text is mao, because
     * strokes is parsed as a Double. A missing title or voices value becomes an empty string.
     */
    public static HashMap<String, Object> toItem(Map<?, ?> entry) {
        HashMap<String, Object> item = new HashMap<>();
        Object title = entry.containsKey("word") ? entry.get("word") : entry.get("title");
        StringBuilder text = new StringBuilder();
        for (Map.Entry<?, ?> field : entry.entrySet()) {
            Object key = field.getKey();
            Object value = field.getValue();
            if (value instanceof String && !key.equals("word") && !key.equals("title") && !key.equals("voices")) {
                if (text.length() > 0) {
                    text.append('\n');
                }
                text.append(value);
            }
        }
        item.put("title", title == null ? "" : title);
        item.put("text", text.toString());
        item.put("voices", entry.get("voices") == null ? "" : entry.get("voices"));
        return item;
    }
}
