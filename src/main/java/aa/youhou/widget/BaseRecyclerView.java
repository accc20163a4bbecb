/*
 * RecyclerView with a fast scroller, a fall-down layout animation, and an empty-state message
 * drawn on top of the list. setAdapter moves one shared data observer from the old adapter to the
 * new one. Both the observer callbacks and setAdapter call updateEmptyState, which recomputes the
 * empty flag from the item count and invalidates the view. dispatchDraw then draws the message
 * centred when the list is empty. When the show flag is set, it fills the canvas with a solid
 * colour instead.
 */
package aa.youhou.widget;

import aa.leke.zz.R;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import me.zhanghai.android.fastscroll.FastScrollerBuilder;

import app.util3.ScreenUtils;
import app.util3.UiUtils;

public final class BaseRecyclerView extends RecyclerView {
    public static final int dummyIndex;
    /**
     * A null message means nothing is drawn, even when the list is empty.
     */
    public String emptyText;
    /**
     * Starts as true, so the message appears until an adapter reports items.
     */
    public boolean empty;
    /**
     * A single instance is kept so it can be unregistered from the old adapter when the adapter is
     * replaced.
     */
    public final RecyclerView.AdapterDataObserver dataObserver;
    public boolean show;

    public BaseRecyclerView(Context context) {
        super(context);

        // Attaches a Material Design 2 style fast-scroll thumb to this list.
        FastScrollerBuilder fastScrollerBuilder = new FastScrollerBuilder(this);
        fastScrollerBuilder.useMd2Style();
        fastScrollerBuilder.build();

        setLayoutAnimation(AnimationUtils.loadLayoutAnimation(getContext(), R.anim.layout_animation_fall_down));

        emptyText = getContext().getString(R.string.empty);
        empty = true;

        // These callbacks cover changes that can alter the item count. Moves and in-place item
        // changes keep the count the same.
        this.dataObserver = new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                updateEmptyState();
            }

            @Override
            public void onItemRangeInserted(int i, int i2) {
                updateEmptyState();
            }

            @Override
            public void onItemRangeRemoved(int i, int i2) {
                updateEmptyState();
            }
        };
    }

    public BaseRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);

        FastScrollerBuilder fastScrollerBuilder = new FastScrollerBuilder(this);
        fastScrollerBuilder.useMd2Style();
        fastScrollerBuilder.build();

        setLayoutAnimation(AnimationUtils.loadLayoutAnimation(getContext(), R.anim.layout_animation_fall_down));

        emptyText = getContext().getString(R.string.empty);
        empty = true;

        this.dataObserver = new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                updateEmptyState();
            }

            @Override
            public void onItemRangeInserted(int i, int i2) {
                updateEmptyState();
            }

            @Override
            public void onItemRangeRemoved(int i, int i2) {
                updateEmptyState();
            }
        };
    }

    public final void updateEmptyState() {
        // With no adapter, empty keeps its previous value instead of being reset.
        if (getAdapter() != null) {
            RecyclerView.Adapter<?> adapter = getAdapter();
            empty = adapter != null && adapter.getItemCount() == 0;
        }
        invalidate();
    }

    /**
     * Reloads the animation and schedules it, so it replays on the next layout pass.
     */
    public final void reloadLayoutAnimation() {
        setLayoutAnimation(AnimationUtils.loadLayoutAnimation(getContext(), R.anim.layout_animation_fall_down));
        scheduleLayoutAnimation();
    }

    @Override
    public void attachLayoutAnimationParameters(View view, ViewGroup.LayoutParams layoutParams, int i, int i2) {
        // For linear layout managers, the child's position i out of i2 children is recorded
        // directly. The LayoutAnimationController uses these to stagger each child's start delay.
        // Other layouts use the default behaviour.
        if (getAdapter() != null && (getLayoutManager() instanceof LinearLayoutManager)){
            LayoutAnimationController.AnimationParameters animationParameters = layoutParams.layoutAnimationParameters;
            if (animationParameters == null) {
                animationParameters = new LayoutAnimationController.AnimationParameters();
                layoutParams.layoutAnimationParameters = animationParameters;
            }

            animationParameters.index = i;
            animationParameters.count = i2;
        } else {
            super.attachLayoutAnimationParameters(view, layoutParams, i, i2);
        }
    }


    @Override
    public void dispatchDraw(Canvas canvas) {
        // Children are drawn first, so the colour fill or message appears on top of them.
        super.dispatchDraw(canvas);
        if (show) {
            if (canvas != null) {
                canvas.drawColor(-16711681);
            }
        } else {
            if (canvas != null) {
                canvas.drawColor(0);
            }
            if (empty) {
                // A new Paint is created on every draw while the list is empty.
                final Paint paint = new Paint();
                Context context = getContext();
                paint.setColor(UiUtils.getColorCompat(context, R.color.hint));
                paint.setTypeface(Typeface.create(Typeface.SANS_SERIF, 0));
                paint.setTextSize(ScreenUtils.dpToPx(16.0F));
                paint.setAntiAlias(true);
                paint.setTextAlign(Paint.Align.CENTER);
                // Align.CENTER draws the text centred on this x value, which is half the view
                // width.
                final float n = ((float) getWidth()) / 2.0f;
                final int n2 = getHeight() / 2;
                final float descent = paint.descent();
                final float ascent = paint.ascent();
                // Centres the text vertically. For example, height 800, ascent -45 and descent 12
                // give 400 - (12 - 45) / 2 = 416.5 as the baseline. Ascent is negative.
                final float n3 = n2 - (descent + ascent) / 2.0f;
                String emptyText = this.emptyText;
                if (emptyText != null && canvas != null) {
                    canvas.drawText(emptyText, n, n3, paint);
                }
            }
        }
    }

    public final String getEmptyText() {
        return emptyText;
    }

    public final boolean getShow() {
        return show;
    }

    @Override
    public void setAdapter(RecyclerView.Adapter newAdapter) {
        // The old adapter is detached first, so its later changes no longer update this view's
        // empty state.
        final RecyclerView.Adapter<?> adapter = getAdapter();
        if (adapter != null) {
            adapter.unregisterAdapterDataObserver(dataObserver);
        }
        super.setAdapter(newAdapter);
        if (newAdapter != null) {
            newAdapter.registerAdapterDataObserver(dataObserver);
        }
        // Recomputes after the swap. Passing null keeps the previous empty value, because
        // updateEmptyState skips the check when there is no adapter.
        updateEmptyState();
    }

    public final void setEmptyText(String emptyText) {
        // Does not invalidate, so the new text appears on the next redraw.
        this.emptyText = emptyText;
    }

    public final void setShow(boolean show) {
        // Takes effect on the next draw, because no invalidate is requested here.
        this.show = show;
    }

    static {
        dummyIndex = 0;
    }

}
