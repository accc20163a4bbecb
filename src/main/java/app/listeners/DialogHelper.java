package app.listeners;

import alert.DialogView;
import alert.MessageDialog;

import android.app.Activity;

public final class DialogHelper {

    /**
     * Each step re-reads dialog.view and skips when it is null. A dialog without a view comes back
     * untitled and empty.
     */
    public static MessageDialog createTitledDialog(Activity activity, int titleResId, int messageResId) {
        MessageDialog dialog = MessageDialog.create(activity);
        DialogView view = dialog.view;
        if (view != null) {
            view.setTitle(titleResId);
        }
        view = dialog.view;
        if (view != null) {
            view.setText(messageResId);
        }
        return dialog;
    }
}
