/*
 * Supplies two shared dialog listeners, where kind 0 belongs to LedActivity and any other kind to
 * PictureWaterActivity. On a click, onClick reads the matching activity's static mode field into a
 * local.
 */
package app.listeners;

import aa.cc.lee.LedActivity;
import aa.cc.lee.PictureWaterActivity;

import android.content.DialogInterface;

public final class DialogClickListener implements DialogInterface.OnClickListener {

    /**
     * Shared instance, so every LED dialog can use it without creating a new listener.
     */
    public static final DialogClickListener ledListener = new DialogClickListener(0);

    public static final DialogClickListener pictureWaterListener = new DialogClickListener(1);

    public final int kind;

    public DialogClickListener(int index) {
        this.kind = index;
    }

    @Override
    public final void onClick(DialogInterface dialog, int index) {
        switch (kind) {
            case 0: {
                int arg = LedActivity.mode;
                break;
            }
            default: {
                int arg1 = PictureWaterActivity.mode;
                break;
            }
        }
    }
}
