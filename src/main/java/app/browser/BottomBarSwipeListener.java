/*
 * Turns a drag on the bottom-bar logo into one of four directional commands. ACTION_DOWN records
 * the start point. ACTION_MOVE compares raw screen coordinates against thresholds of 50 px up,
 * left or right and 25 px down. It flags each direction passed and previews the first one by
 * shifting the logo by its own height and swapping its icon. ACTION_UP restores the logo and fires
 * the command only if the final position still passes the threshold and no other direction was
 * flagged, then clears the flags. The host fragment supplies the view binding and the
 * horizontal-swipe handler.
 */
package app.browser;

import aa.leke.zz.R;
import app.ui.binding.MainLayoutBinding;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

/**
 * 底部logo滑动事件监听器
 */
public final class BottomBarSwipeListener implements View.OnTouchListener {

    /**
     * Supplies the binding whose logo, indicator and favorite views this listener drives, and
     * receives horizontal swipes.
     */
    public final BrowserFragment host;
    /**
     * Raw screen coordinates, so they are unaffected by the logo's own translation. startX and
     * startY are taken at ACTION_DOWN and lastX at ACTION_UP.
     */
    public float startX, lastX, startY;

    /**
     * Direction flags build up during a drag and are cleared only at the end of ACTION_UP. moved
     * tells ACTION_UP whether to consume the event.
     */
    public boolean swipedUp, swipedDown, swipedLeft, swipedRight, moved;

    public BottomBarSwipeListener(BrowserFragment host) {
        this.host = host;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                moved = false;
                startX = event.getRawX();
                startY = event.getRawY();
                // Returning false lets the view still handle the press, so a plain tap reaches its
                // normal click handling.
                return false;

            case MotionEvent.ACTION_MOVE:
                moved = true;

                // Directions are tested in a fixed order (up, down, left, right), so a diagonal
                // counts as vertical. Example: dx = -80 and dy = -60 flags only up. Down needs
                // only 25 px.
                if (startY - event.getRawY() > 50) {//上滑
                    swipedUp = true;
                    // The preview is shown only while this is the sole flagged direction. If the
                    // drag turns, the logo keeps its first preview.
                    if (!swipedDown && !swipedLeft && !swipedRight) {
                        MainLayoutBinding binding = host.binding;
                        if (binding != null && binding.logoImage != null) binding.logoImage.setTranslationY(-binding.logoImage.getHeight());
                        if (binding != null && binding.logoImage != null) binding.logoImage.setImageResource(R.drawable.ic_bottom_tab2);
                    }
                } else if (event.getRawY() - startY > 25) { //下滑
                    swipedDown = true;
                    if (!swipedUp && !swipedLeft && !swipedRight) {
                        MainLayoutBinding binding = host.binding;
                        if (binding != null && binding.logoImage != null) binding.logoImage.setTranslationY(binding.logoImage.getHeight());
                        if (binding != null && binding.logoImage != null) binding.logoImage.setImageResource(R.drawable.ic_toolbar_reload);
                    }
                } else if (startX - event.getRawX() > 50) { //左滑
                    swipedLeft = true;
                    if (!swipedUp && !swipedDown && !swipedRight) {
                        MainLayoutBinding binding = host.binding;
                        if (binding != null && binding.logoImage != null) binding.logoImage.setTranslationX(-binding.logoImage.getHeight());
                        if (binding != null && binding.logoImage != null) binding.logoImage.setImageResource(R.drawable.ic_bottom_left);
                    }
                } else if (event.getRawX() - startX > 50) { //右滑
                    swipedRight = true;
                    if (!swipedUp && !swipedDown && !swipedLeft) {
                        MainLayoutBinding binding = host.binding;
                        if (binding != null && binding.logoImage != null) binding.logoImage.setTranslationX(binding.logoImage.getHeight());
                        if (binding != null && binding.logoImage != null) binding.logoImage.setImageResource(R.drawable.ic_bottom_right);
                    }
                }

                // Returning false during moves leaves the view's own touch handling running.
                return false;

            case MotionEvent.ACTION_UP:
                MainLayoutBinding binding = host.binding;
                // The logo is reset on every release, including releases with no command.
                if (binding != null && binding.logoImage != null) binding.logoImage.setTranslationX(0);
                if (binding != null && binding.logoImage != null) binding.logoImage.setTranslationY(0);
                if (binding != null && binding.logoImage != null) binding.logoImage.setImageResource(R.drawable.ic_bottom_menu);

                lastX = event.getRawX();

                // The release point is re-checked with the same thresholds. Example: dragging up
                // 60 px and then back to 30 px above the start flags up, but no branch passes at
                // release, so nothing fires.
                if (startY - event.getRawY() > 50) { //滑出上按钮
                    if (!swipedDown && !swipedLeft && !swipedRight)
                        if (binding != null && binding.indicatorButton != null) binding.indicatorButton.performClick();
                } else if (event.getRawY() - startY > 25) { //滑出下按钮
                    if (!swipedUp && !swipedLeft && !swipedRight)
                        if (binding != null && binding.favoriteButton != null) binding.favoriteButton.performClick();
                } else if (startX - lastX > 50) { //滑出左按钮
                    // true means the drag went left; the right-drag branch passes false.
                    if (!swipedUp && !swipedDown && !swipedRight)
                        host.onHorizontalSwipe(true);
                } else if (lastX - startX > 50) { //滑出右按钮
                    if (!swipedUp && !swipedDown && !swipedLeft)
                        host.onHorizontalSwipe(false);
                }

                // The flags are cleared here so the next gesture starts fresh.
                swipedUp = swipedDown = swipedLeft = swipedRight = false;
                // Returning true after a drag consumes the release, so the view does not also
                // treat it as a click.
                return moved;

            default:
                return false;
        }
    }
}
