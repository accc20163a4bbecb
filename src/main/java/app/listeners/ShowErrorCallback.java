/*
 * Handles a ResponseCallback reply for IpSiteActivity by closing the shared loading dialog, fading
 * in the result card and putting the message text in it. The error argument is not read, so any
 * reply shows only the message.
 */
package app.listeners;

import aa.cc.lee.IpSiteActivity;

import android.view.View;

import app.dialog.UiHelper;
import callback.ResponseCallback;
import androidx.transition.Fade;
import androidx.transition.TransitionManager;

public class ShowErrorCallback extends ResponseCallback {

    public final IpSiteActivity activity;

    public ShowErrorCallback(IpSiteActivity activity) {
        super(1);
        this.activity = activity;
    }

    @Override
    public void onResponse(String message, Exception error) {
        // The dismiss comes first and sits outside the try, so the dialog closes even if updating
        // the card throws.
        UiHelper.loadingDialog.dismiss();
        try {
            TransitionManager.beginDelayedTransition(activity.root, new Fade());
            activity.card.setVisibility(View.VISIBLE);
            activity.textView.setText(message);
        } catch (Exception e) {
        }
    }

}
