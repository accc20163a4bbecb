package com.tapadoo.alerter;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Stand-in for the Alerter library (not served): builds an {@link Alert} banner for an activity and
 * shows it over the top of its window until the duration runs out.
 */
public final class Alerter {
    public static final long DEFAULT_DURATION = 3000L;

    public final Activity activity;
    public final Alert alert;
    public long duration = DEFAULT_DURATION;

    private Alerter(Activity activity) {
        this.activity = activity;
        this.alert = new Alert(activity);
    }

    public static Alerter create(Activity activity) {
        return new Alerter(activity);
    }

    public Alerter setTitle(int titleId) {
        alert.setTitle(titleId);
        return this;
    }

    public Alerter setTitle(CharSequence title) {
        alert.setTitle(title);
        return this;
    }

    public Alerter setText(int textId) {
        alert.setText(textId);
        return this;
    }

    public Alerter setText(CharSequence text) {
        alert.setText(text);
        return this;
    }

    public Alerter setBackgroundColorInt(int color) {
        alert.setAlertBackgroundColor(color);
        return this;
    }

    public Alerter setDuration(long milliseconds) {
        duration = milliseconds;
        return this;
    }

    /**
     * Adds the banner to the top of the activity's window and removes it after the duration. Called
     * off the main thread, the adding is posted to it, as the library does.
     */
    public Alert show() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(this::show);
            return alert;
        }
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        if (alert.getParent() == null) {
            decor.addView(alert, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        }
        // The banner appears and disappears with no slide animation, and a tap does not dismiss
        // it, unlike Alerter.
        alert.postDelayed(() -> {
            if (alert.getParent() != null) {
                ((ViewGroup) alert.getParent()).removeView(alert);
            }
        }, duration);
        return alert;
    }
}
