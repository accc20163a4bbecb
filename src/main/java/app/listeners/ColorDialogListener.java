/*
 * Handles the confirm button of a color-picker dialog for LedActivity: kind 0 stores the picked
 * color as the text color and tints wz1, and any other kind stores it as the background color and
 * tints bj1.
 */
package app.listeners;

import aa.cc.lee.LedActivity;

import android.content.DialogInterface;

import com.flask.colorpicker.builder.ColorPickerClickListener;

public final class ColorDialogListener implements ColorPickerClickListener {
    public final int kind;
    public final LedActivity activity;

    public ColorDialogListener(LedActivity LedActivity, int i) {
        this.kind = i;
        this.activity = LedActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i, Integer[] numArr) {
        LedActivity LedActivity;
        switch (this.kind) {
            case 0:
                LedActivity = this.activity;
                // toHexString drops leading zeros, so opaque red 0xFFFF0000 becomes "#ffff0000"
                // but 0x0000FF00 becomes only "#ff00".
                LedActivity.textColor = "#" + Integer.toHexString(i);
                try {
                    // The color string is stored before tinting, so it stays set even when tinting
                    // throws and the exception is swallowed.
                    LedActivity.wz1.setCardBackgroundColor(i);
                    return;
                } catch (Exception e) {
                    return;
                }
            default:
                LedActivity = this.activity;
                LedActivity.backgroundColor = "#" + Integer.toHexString(i);
                try {
                    LedActivity.bj1.setCardBackgroundColor(i);
                    return;
                } catch (Exception e2) {
                    return;
                }
        }
    }
}
