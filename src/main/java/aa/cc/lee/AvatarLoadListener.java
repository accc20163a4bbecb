/*
 * A Glide target that hands each ready picture, together with this listener and the view, to a new
 * thread running DispatchRunnable3, so the save work stays off the main thread.
 */
package aa.cc.lee;

import android.graphics.Bitmap;
import android.view.View;

import app.listeners.DispatchRunnable3;

/**
 * Receives the full avatar picture Glide loaded for the save button of Avatar1Activity's preview
 * and saves it off the main thread under /A乐可/头像大全/ (DispatchRunnable3 kind 0).
 */
public class AvatarLoadListener extends com.bumptech.glide.request.target.SimpleTarget {
    public final Avatar1Activity.Avatar1ItemHolder owner;
    public final View targetView;

    public AvatarLoadListener(Avatar1Activity.Avatar1ItemHolder holder, View view) {
        owner = holder;
        targetView = view;
    }

    @Override
    public void onResourceReady(Object resource, com.bumptech.glide.request.transition.Transition transition) {
        // The cast requires the request to load a Bitmap (asBitmap); any other resource type
        // throws ClassCastException here.
        new Thread(new DispatchRunnable3(this, targetView, (Bitmap) resource)).start();
    }
}
