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
            // Runs first, before any parsing step can throw.
            activity.srl.r(false);
            da.h_2 gson = new da.h_2();
            Type linkedHashMapType = new ja.a_2<ArrayList<HashMap<String, Object>>>() {}.b;
            activity.newEmoticons = gson.b(html, linkedHashMapType);
            j3.n_2.a(activity.srl, new j3.a_2());
            // This appends the new page. With 30 old items and 10 new ones, the range is start 40
            // - 10 = 30, count 10.
            activity.emoticons.addAll(activity.newEmoticons);
            activity.rv.getAdapter().notifyItemRangeChanged(activity.emoticons.size() - activity.newEmoticons.size(), activity.newEmoticons.size());
        } catch (Exception ignored) {}
    }
}
