package aa.cc.lee;

import android.view.View;

import app.dialog.UiHelper;

import java.lang.reflect.Type;
import java.util.HashMap;

/**
 * Reply of the Baidu index-count lookup: shows its "data" field (the count) in BdsllActivity's
 * result card.
 */
public class ResponseCallback extends callback.ResponseCallback {
    public final BdsllActivity activity;

    public ResponseCallback(BdsllActivity activity) {
        super(1);
        this.activity = activity;
    }

    @Override
    public void onResponse(String html, Exception error) {
        UiHelper.loadingDialog.dismiss();
        try {
            com.google.gson.Gson gson = new com.google.gson.Gson();
            Type mapType = new com.google.gson.reflect.TypeToken<HashMap<String, Object>>() {}.getType();
            HashMap<String, Object> result = gson.fromJson(html, mapType);
            androidx.transition.TransitionManager.beginDelayedTransition(activity.root, new androidx.transition.AutoTransition());
            activity.card.setVisibility(View.VISIBLE);
            activity.textView.setText(String.valueOf(result.get("data")));
        } catch (Exception ignored) {}
    }
}
