/*
 * Handles a load-more reply for the emoticon list. It parses the JSON array into
 * activity.newEmoticons, appends those maps to activity.emoticons and tells the adapter about only
 * the inserted range.
 */
package aa.cc.lee;

import callback.ResponseCallback;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

public class EmoticonLoadMoreHandler extends ResponseCallback {
    public final EmoticonActivity activity;

    public EmoticonLoadMoreHandler(EmoticonActivity emoticonActivity){
        super(1);
        activity = emoticonActivity;
    }

    @Override
    public void onResponse(String html, Exception error) {
        try {
            // The load-more indicator is stopped before parsing, so it ends even when the reply
            // cannot be parsed.
            activity.srl.finishLoadMore(false);
            com.google.gson.Gson gson = new com.google.gson.Gson();
            Type linkedHashMapType = new com.google.gson.reflect.TypeToken<ArrayList<HashMap<String, Object>>>() {}.getType();
            activity.newEmoticons = gson.fromJson(html, linkedHashMapType);
            androidx.transition.TransitionManager.beginDelayedTransition(activity.srl, new androidx.transition.AutoTransition());
            activity.emoticons.addAll(activity.newEmoticons);
            // The start index is the new size minus the added count; 30 existing plus 10 new gives
            // insertion at 30 with a count of 10.
            activity.rv.getAdapter().notifyItemRangeInserted(activity.emoticons.size() - activity.newEmoticons.size(), activity.newEmoticons.size());
        } catch (Exception ignored) {}
    }
}
