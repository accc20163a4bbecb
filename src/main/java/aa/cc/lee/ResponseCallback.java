/*
 * Handles the reply to a request made by BdsllActivity: the shared loading dialog is dismissed
 * whatever the outcome, and only a reply that came without error is written into that activity's
 * result card, which is then made visible.
 */
package aa.cc.lee;

import android.view.View;

import app.dialog.UiHelper;
import app.listeners.TransitionHelper;

/**
 * Shows the reply of the Baidu index lookup for a domain in the result card.
 */
public class ResponseCallback extends callback.ResponseCallback {

    public final BdsllActivity activity;

    public ResponseCallback(BdsllActivity activity) {
        super(1);
        this.activity = activity;
    }

    @Override
    public void onResponse(String response, Exception error) {
        UiHelper.loadingDialog.dismiss();
        // A failed request leaves the card as it was.
        if (error == null && response != null) {
            // The transition starts before the visibility and text change so that the card's
            // appearance animates.
            TransitionHelper.beginTransition(activity.root);
            activity.card.setVisibility(View.VISIBLE);
            activity.textView.setText(response);
        }
    }
}
