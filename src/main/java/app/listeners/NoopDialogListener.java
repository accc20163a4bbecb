/*
 * The three shared instances differ only in id. onClick switches on id, but every branch, default
 * included, returns without acting, so any instance serves where a dialog needs a click listener
 * that takes no action.
 */
package app.listeners;

import android.content.DialogInterface;

// Dialog click listener that does nothing.
public final class NoopDialogListener implements DialogInterface.OnClickListener {
    public static final NoopDialogListener COLOR_PICTURE = new NoopDialogListener(0);
    public static final NoopDialogListener LED = new NoopDialogListener(1);
    public static final NoopDialogListener PICTURE_TEXT = new NoopDialogListener(2);
    public final int id;

    public NoopDialogListener(int id) {
        this.id = id;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (id) {
            case 0:
                break;
            case 1:
                break;
            default:
        }
    }
}
