/*
 * Closes the loading dialog on every reply; only a reply that has a body and no error fades in
 * card1 and puts its trimmed text into textView.
 */
package app.listeners;

import aa.cc.lee.PictureUrlActivity;

import android.view.View;

import app.dialog.UiHelper;
import callback.ResponseCallback;

/**
 * Shows the link the image host answers to an upload in the result card.
 */
public class UploadCallback extends ResponseCallback {

    public final PictureUrlActivity activity;

    public UploadCallback(PictureUrlActivity activity) {
        super(1);
        this.activity = activity;
    }

    @Override
    public void onResponse(String response, Exception error) {
        UiHelper.loadingDialog.dismiss();
        // A failed upload leaves the card as it was.
        if (error == null && response != null) {
            // Begun before the visibility change, so card1 appears with an animation.
            TransitionHelper.beginTransition(activity.root);
            activity.card1.setVisibility(View.VISIBLE);
            activity.textView.setText(response.trim());
        }
    }
}
