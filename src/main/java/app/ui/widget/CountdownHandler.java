/*
 * Drives the loading dialog's seconds counter on the main looper: each message adds one second to
 * the fragment's count, shows it, and schedules the next tick one second later.
 */
package app.ui.widget;

import kotlin.jvm.internal.Intrinsics;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.TextView;

public final class CountdownHandler extends Handler {

    public final LoadingDialogFragment fragment;

    public CountdownHandler(LoadingDialogFragment fragment, Looper looper) {
        super(looper);
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        Intrinsics.checkNotNullParameter(msg, "msg");
        // Only an exact match dismisses the dialog, so with timeoutSeconds 60 the dismissal
        // happens on the sixtieth tick.
        if (++fragment.elapsedSeconds == fragment.timeoutSeconds) {
            fragment.dismiss();
        }

        TextView textView = fragment.timeView;
        if (textView != null) {
            textView.setText(String.valueOf(fragment.elapsedSeconds));
        }

        // Ticks continue after dismissal until LoadingDialogFragment.onDestroy removes the pending
        // message.
        sendEmptyMessageDelayed(0, 1000L);
    }
}
