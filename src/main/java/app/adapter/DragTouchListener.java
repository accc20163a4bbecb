/*
 * Touch listener shared by two kinds of row that reports a finger-down on a row's handle to the
 * owning adapter. The constructor that is chosen fixes mode along with the matching adapter and
 * holder. onTouch casts them back according to mode before it invokes that adapter's callback with
 * the holder.
 */
package app.adapter;

import android.view.MotionEvent;
import android.view.View;

import app.browser.AppLayoutFragment;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class DragTouchListener implements View.OnTouchListener {
    // 0: RecordAdapter row, 1: AppLayoutFragment.ContextMenuAdapter row
    public final int mode;
    /**
     * Holder and adapter are stored as Object so that one pair of fields serves both kinds of row;
     * onTouch casts them by mode.
     */
    public final Object holder;
    public final Object adapter;

    public DragTouchListener(AppLayoutFragment.ContextMenuAdapter contextMenuAdapter, AppLayoutFragment.ContextMenuAdapter.ItemViewHolder itemViewHolder) {
        this.mode = 1;
        this.adapter = contextMenuAdapter;
        this.holder = itemViewHolder;
    }

    public DragTouchListener(RecordAdapter recordAdapter, RecordAdapter.RecordViewHolder recordViewHolder) {
        this.mode = 0;
        this.adapter = recordAdapter;
        this.holder = recordViewHolder;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        switch (mode) {
            case 0: {
                RecordAdapter recordAdapter = (RecordAdapter) this.adapter;
                RecordAdapter.RecordViewHolder recordViewHolder = (RecordAdapter.RecordViewHolder) this.holder;

                Intrinsics.checkNotNullParameter(recordAdapter, "this$0");
                Intrinsics.checkNotNullParameter(recordViewHolder, "$holder");

                // Action 0 is ACTION_DOWN, so the callback fires as soon as the handle is pressed,
                // not on move or release.
                if (motionEvent.getActionMasked() == 0) {
                    Function1 onItemClick = recordAdapter.onItemClick;

                    // A null callback means no one is listening, and the press is ignored.
                    if (onItemClick != null) onItemClick.invoke(recordViewHolder);
                }

                // Returning false leaves the event unconsumed, so the view's own touch handling
                // still runs.
                return false;
            }
            // Any mode other than 0 is handled as a context-menu row.
            default: {
                AppLayoutFragment.ContextMenuAdapter contextMenuAdapter = (AppLayoutFragment.ContextMenuAdapter) this.adapter;
                AppLayoutFragment.ContextMenuAdapter.ItemViewHolder itemViewHolder = (AppLayoutFragment.ContextMenuAdapter.ItemViewHolder) this.holder;

                Intrinsics.checkNotNullParameter(contextMenuAdapter, "this$0");
                Intrinsics.checkNotNullParameter(itemViewHolder, "$holder");

                if (motionEvent.getActionMasked() == 0) {
                    Function1 dragStartListener = contextMenuAdapter.dragStartListener;

                    if (dragStartListener != null) dragStartListener.invoke(itemViewHolder);
                }

                return false;
            }
        }
    }
}
