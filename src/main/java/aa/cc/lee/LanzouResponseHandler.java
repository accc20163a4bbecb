/*
 * Handles a JSON reply for LanzouActivity. It closes the loading dialog shared through UiHelper
 * and parses the reply into a map with Gson. It then makes the activity's card visible, with an
 * AutoTransition over root, and writes the "url" value into textView. The activity's views must be
 * bound before the reply arrives.
 */
package aa.cc.lee;

import android.view.View;

import callback.ResponseCallback;
import app.dialog.UiHelper;

import java.lang.reflect.Type;
import java.util.HashMap;

/**
 * Shows the "url" field of the JSON reply (the parsed direct link) inside the result card.
 */
public class LanzouResponseHandler extends ResponseCallback {
    /**
     * The activity whose root, card and textView this callback updates.
     */
    public final LanzouActivity activity;

    public LanzouResponseHandler(LanzouActivity activity) {
        super(1);
        this.activity = activity;
    }

    @Override
    public void onResponse(String html, Exception error) {
        // The dialog is closed before parsing, so a failed reply cannot keep it open.
        UiHelper.loadingDialog.dismiss();
        try {
            com.google.gson.Gson gson = new com.google.gson.Gson();
            Type mapType = new com.google.gson.reflect.TypeToken<HashMap<String, Object>>() {}.getType();
            // If the reply is null or not a JSON object, the map is null or parsing throws; the
            // catch then returns without touching the card.
            HashMap<String, Object> result = gson.fromJson(html, mapType);
            androidx.transition.TransitionManager.beginDelayedTransition(activity.root, new androidx.transition.AutoTransition());
            activity.card.setVisibility(View.VISIBLE);
            // When "url" is absent, String.valueOf(null) puts the text "null" in the view.
            activity.textView.setText(String.valueOf(result.get("url")));
        } catch (Exception ignored) {}
    }
}
