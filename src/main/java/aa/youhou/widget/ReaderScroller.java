/*
 * Keeps a SeekBar and the scroll position in step, treating progress as a percentage of the
 * child's scrollable range. That range is the child's height minus the viewport height held in
 * heightMeansu. Dragging the bar scrolls the view, and scrolling the view moves the bar.
 */
package aa.youhou.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;
import android.widget.Toast;

import me.zhanghai.android.fastscroll.FastScrollNestedScrollView;

public final class ReaderScroller extends FastScrollNestedScrollView implements SeekBar.OnSeekBarChangeListener {


    public SeekBar seekBar;
    /**
     * Viewport height, set in onSizeChanged. Until the first size change it is 0, and both sync
     * paths only show a toast.
     */
    public int heightMeansu;


    public ReaderScroller(Context context) {
        super(context);
    }

    public ReaderScroller(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Get seek bar
     *
     * @return SeekBar
     */
    public final SeekBar getMSeekView() {
        return seekBar;
    }

    /**
     * Set seek bar
     *
     * @param seekBar seekBar
     */
    public final void setMSeekView(SeekBar seekBar) {
        this.seekBar = seekBar;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (heightMeansu == 0) {
            Toast.makeText(getContext(), "heightMeansu = 0", Toast.LENGTH_SHORT).show();
        } else {
            // With a 5000-pixel child and a 1000-pixel viewport the range is 4000, so progress 50
            // scrolls to y 2000.
            scrollTo(0, (int) (((getChildAt(0).getHeight() - heightMeansu) * progress) / 100f));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onScrollChanged(int left, int top, int oldLeft, int oldTop) {
        super.onScrollChanged(left, top, oldLeft, oldTop);

        if (heightMeansu == 0) {
            Toast.makeText(getContext(), "heightMeansu = 0", Toast.LENGTH_SHORT).show();
        } else {
            int scrollViewHeight = getChildAt(0).getHeight();
            if (scrollViewHeight == 0) {
                Toast.makeText(getContext(), "firstChildViewHeight = 0", Toast.LENGTH_SHORT).show();
            } else {
                int progress = (int) (top * 100f / (scrollViewHeight - heightMeansu));

                if (seekBar != null) {
                    // Detaching the listener stops setProgress from calling onProgressChanged and
                    // scrolling the view back to the rounded percentage. setMSeekView does not
                    // register a listener, so reattaching here is what makes this view the bar's
                    // listener from the first scroll on.
                    seekBar.setOnSeekBarChangeListener(null);
                }

                if (seekBar != null) {
                    seekBar.setProgress(progress);
                }

                if (seekBar != null) {
                    seekBar.setOnSeekBarChangeListener(this);
                }
            }
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldWidth, int oldHeight) {
        super.onSizeChanged(w, h, oldWidth, oldHeight);
        heightMeansu = getMeasuredHeight();
    }
}
