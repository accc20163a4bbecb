/*
 * Handles a full refresh of the emoticon list. It parses the JSON array reply, replaces
 * activity.emoticons with the result, and installs a fresh three-column vertical staggered grid
 * with a new adapter over that list.
 */
package aa.cc.lee;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import callback.ResponseCallback;
import app.dialog.UiHelper;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

public class EmoticonRefreshHandler extends ResponseCallback {
    public final EmoticonActivity activity;

    public EmoticonRefreshHandler(EmoticonActivity emoticonActivity){
        super(1);
        activity = emoticonActivity;
    }

    @Override
    public void onResponse(String html, Exception error) {
        // The loading dialog is dismissed before parsing, so it closes even when the reply is
        // malformed and the catch swallows the error.
        UiHelper.loadingDialog.dismiss();
        try {
            com.google.gson.Gson gson = new com.google.gson.Gson();
            Type linkedHashMapType = new com.google.gson.reflect.TypeToken<ArrayList<HashMap<String, Object>>>() {}.getType();
            // The list is replaced rather than appended to, so the adapter built below must wrap
            // this new list instance.
            activity.emoticons = gson.fromJson(html, linkedHashMapType);
            androidx.transition.TransitionManager.beginDelayedTransition(activity.srl, new androidx.transition.AutoTransition());
            activity.rv.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
            // EmoticonItemHolder is an inner class, so it is created through the activity
            // instance.
            activity.rv.setAdapter(activity.new EmoticonItemHolder(activity.emoticons));
            activity.rv.getAdapter().notifyDataSetChanged();
        } catch (Exception ignored) {}
    }
}
