/*
 * Shows the "url" field of a JSON reply in the activity's card. It dismisses the loading dialog,
 * parses the reply into a map, animates the card into view and sets its text view to that value.
 */
package aa.cc.lee;

import android.annotation.SuppressLint;
import android.view.View;

import callback.ResponseCallback;
import app.dialog.UiHelper;

import java.lang.reflect.Type;
import java.util.HashMap;

public class YsjxResponseHandler extends ResponseCallback {
    public final YsjxActivity activity;

    public YsjxResponseHandler(YsjxActivity ysjxActivity){
        super(1);
        activity = ysjxActivity;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onResponse(String html, Exception error) {
        // Dismissed before parsing, so the dialog closes even when the catch below swallows an
        // error.
        UiHelper.loadingDialog.dismiss();
        try {
            com.google.gson.Gson gson = new com.google.gson.Gson();
            Type linkedHashMapType = new com.google.gson.reflect.TypeToken<HashMap<String, Object>>() {}.getType();
            HashMap<String, Object> result = gson.fromJson(html, linkedHashMapType);
            androidx.transition.TransitionManager.beginDelayedTransition(activity.root, new androidx.transition.AutoTransition());
            // The card is shown before the text is set, so a failing cast below leaves it visible
            // with its earlier text.
            activity.card.setVisibility(View.VISIBLE);
            // The "url" value must be a string; Gson parses a JSON number as a Double, and that
            // cast throws.
            activity.textView.setText((CharSequence) result.get("url"));
        } catch (Exception ignored) {}
    }
}
