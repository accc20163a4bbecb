/*
 * Shows a loading dialog with a message and a seconds counter. createDialog builds the view and
 * stores the counter TextView; onCreateDialog then starts a CountdownHandler that ticks once a
 * second, updates that view, and dismisses the dialog when the count reaches timeoutSeconds.
 * onDestroy removes the pending tick so the handler stops.
 */
package app.ui.widget;

import aa.leke.zz.R;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import kotlin.jvm.internal.Intrinsics;

public final class LoadingDialogFragment extends DialogFragment {

    public int elapsedSeconds;

    public final boolean cancelable;

    public final String message;

    public final int timeoutSeconds;

    public TextView timeView;

    public final CountdownHandler timerHandler;

    public LoadingDialogFragment() {
        this("", false, 0, 6);
    }

    public LoadingDialogFragment(String message) {
        this(message, false, 0, 6);
    }

    /**
     * flags is a default-argument mask: bit 2 forces cancelable to false and bit 4 forces a
     * 60-second timeout, so the zero- and one-argument constructors, passing 6, get a
     * non-cancelable dialog that closes after 60 seconds.
     */
    public LoadingDialogFragment(String message, boolean cancelable, int timeoutSeconds, int flags) {
        this.message = message;
        this.cancelable = ((flags & 2) != 0) ? false : cancelable;
        this.timeoutSeconds = ((flags & 4) != 0) ? 60 : timeoutSeconds;
        timerHandler = new CountdownHandler(this, Looper.getMainLooper());
    }

    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        AlertDialog dialog = createDialog(requireContext());
        TextView textView = timeView;
        if (textView != null) {
            // Shows 1 at once; the first tick, a second later, raises elapsedSeconds from 0 to 1
            // and writes the same value.
            textView.setText("1");
        }
        timerHandler.sendEmptyMessageDelayed(0, 1000);
        return dialog;
    }

    public final AlertDialog createDialog(Context context) {
        View view = View.inflate(context, R.layout.dialog_loading_progress, null);
        this.timeView = view.findViewById(R.id.dialog_loading_time);
        // This lookup finds the message view, not the counter.
        View timeView = view.findViewById(R.id.dialog_loading_message);
        ((TextView) timeView).setText(message);
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(context);
        builder.setView(view);
        builder.setCancelable(cancelable);
        return builder.create();
    }

    /**
     * 显示加载对话框
     */
    public final AlertDialog showDialog(Context context) {
        // Builds and shows a dialog directly, outside the fragment lifecycle, so no countdown is
        // started for it.
        Intrinsics.checkNotNullParameter(context, "context");
        AlertDialog dialog = createDialog(context);
        dialog.show();
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // DialogFragment sets its dialog's cancelable state from its own flag, so the value must
        // also be applied here and not only on the builder.
        setCancelable(cancelable);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        timerHandler.removeMessages(0);
    }
}
