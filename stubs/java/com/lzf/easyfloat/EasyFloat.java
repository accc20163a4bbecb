// Stand-in for EasyFloat (com.lzf.easyfloat.EasyFloat), not served.
package com.lzf.easyfloat;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.lzf.easyfloat.enums.ShowPattern;
import com.lzf.easyfloat.enums.SidePattern;
import com.lzf.easyfloat.interfaces.OnInvokeView;

import java.util.HashMap;
import java.util.Map;

/**
 * A floating window holding a layout: shown over the activity or, with {@link ShowPattern#ALL_TIME},
 * over every app (needs the overlay permission). It can be dragged; with
 * {@link SidePattern#RESULT_HORIZONTAL} it moves to the nearer side edge when dropped.
 */
public final class EasyFloat {
    private static final String DEFAULT_TAG = "default";
    private static final Map<String, EasyFloat> floats = new HashMap<>();

    private final WindowManager windowManager;
    private final View view;
    private final WindowManager.LayoutParams params;
    private final SidePattern sidePattern;
    private boolean dragEnable;

    private EasyFloat(Builder b) {
        Context context = b.activity;
        windowManager = (WindowManager) (b.showPattern == ShowPattern.ALL_TIME
                ? context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE)
                : b.activity.getWindowManager());
        view = LayoutInflater.from(context).inflate(b.layoutId, null);
        params = new WindowManager.LayoutParams();
        if (b.showPattern == ShowPattern.ALL_TIME) {
            params.type = Build.VERSION.SDK_INT >= 26 ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                    : WindowManager.LayoutParams.TYPE_PHONE;
        } else {
            // the activity's window manager gives the window the activity's token
            params.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        }
        params.format = PixelFormat.RGBA_8888;
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
        params.gravity = Gravity.START | Gravity.TOP;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        sidePattern = b.sidePattern;
        dragEnable = b.dragEnable;
        int screenHeight = context.getResources().getDisplayMetrics().heightPixels;
        // Only the vertical bits of the gravity are used here, so END or CENTER_HORIZONTAL still
        // leave the window at the left, unlike EasyFloat, which places it by both axes.
        if ((b.gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.CENTER_VERTICAL) {
            params.y = screenHeight / 2;
        } else if ((b.gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.BOTTOM) {
            params.y = screenHeight;
        }
        params.x += b.offsetX;
        params.y += b.offsetY;
        if (b.invokeView != null) {
            b.invokeView.invoke(view);
        }
        view.setOnTouchListener(new Dragger());
    }

    /** Starts a floating window for the activity. */
    public static Builder with(Activity activity) {
        return new Builder(activity);
    }

    /** Turns dragging of the default floating window on or off. */
    public static void dragEnable(boolean dragEnable) {
        dragEnable(dragEnable, null);
    }

    public static void dragEnable(boolean dragEnable, String tag) {
        EasyFloat window = floats.get(tag == null ? DEFAULT_TAG : tag);
        if (window != null) {
            window.dragEnable = dragEnable;
        }
    }

    /** Removes the default floating window. */
    public static void dismiss() {
        dismiss(null, false);
    }

    /**
     * The force flag is ignored in this stub; the window with that tag is always removed.
     */
    public static void dismiss(String tag, boolean force) {
        EasyFloat window = floats.remove(tag == null ? DEFAULT_TAG : tag);
        if (window != null && window.view.getParent() != null) {
            window.windowManager.removeView(window.view);
        }
    }

    private final class Dragger implements View.OnTouchListener {
        private float lastX, lastY;

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (!dragEnable) {
                return false;
            }
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    lastX = event.getRawX();
                    lastY = event.getRawY();
                    return false;
                case MotionEvent.ACTION_MOVE:
                    params.x += (int) (event.getRawX() - lastX);
                    params.y += (int) (event.getRawY() - lastY);
                    lastX = event.getRawX();
                    lastY = event.getRawY();
                    windowManager.updateViewLayout(view, params);
                    return true;
                case MotionEvent.ACTION_UP:
                    if (sidePattern == SidePattern.RESULT_HORIZONTAL) {
                        int screenWidth = v.getResources().getDisplayMetrics().widthPixels;
                        // The window jumps straight to the edge here, where EasyFloat slides it
                        // there with an animation.
                        params.x = params.x + view.getWidth() / 2 < screenWidth / 2 ? 0 : screenWidth - view.getWidth();
                        windowManager.updateViewLayout(view, params);
                    }
                    return false;
                default:
                    return false;
            }
        }
    }

    public static final class Builder {
        private final Activity activity;
        private int layoutId;
        private OnInvokeView invokeView;
        private ShowPattern showPattern = ShowPattern.CURRENT_ACTIVITY;
        private SidePattern sidePattern = SidePattern.DEFAULT;
        private boolean dragEnable = true;
        private int gravity;
        private int offsetX;
        private int offsetY;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setLayout(int layoutId, OnInvokeView invokeView) {
            this.layoutId = layoutId;
            this.invokeView = invokeView;
            return this;
        }

        public Builder setShowPattern(ShowPattern showPattern) {
            this.showPattern = showPattern;
            return this;
        }

        public Builder setSidePattern(SidePattern sidePattern) {
            this.sidePattern = sidePattern;
            return this;
        }

        public Builder setDragEnable(boolean dragEnable) {
            this.dragEnable = dragEnable;
            return this;
        }

        public Builder setGravity(int gravity) {
            return setGravity(gravity, 0, 0);
        }

        public Builder setGravity(int gravity, int offsetX, int offsetY) {
            this.gravity = gravity;
            this.offsetX = offsetX;
            this.offsetY = offsetY;
            return this;
        }

        /** Shows the window, unless one is already showing. */
        public void show() {
            if (floats.containsKey(DEFAULT_TAG)) {
                return;
            }
            EasyFloat window = new EasyFloat(this);
            floats.put(DEFAULT_TAG, window);
            // This stub adds the window without checking the overlay permission, unlike EasyFloat,
            // which asks for that permission first for ALL_TIME windows.
            window.windowManager.addView(window.view, window.params);
        }
    }
}
