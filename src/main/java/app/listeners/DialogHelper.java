package app.listeners;

import com.tapadoo.alerter.Alert;
import com.tapadoo.alerter.Alerter;

import android.app.Activity;

public final class DialogHelper {

    /**
     * Each step re-reads dialog.alert and skips when it is null. A dialog without a view comes back
     * untitled and empty.
     */
    public static Alerter createTitledDialog(Activity activity, int titleResId, int messageResId) {
        Alerter dialog = Alerter.create(activity);
        Alert view = dialog.alert;
        if (view != null) {
            view.setTitle(titleResId);
        }
        view = dialog.alert;
        if (view != null) {
            view.setText(messageResId);
        }
        return dialog;
    }
}
