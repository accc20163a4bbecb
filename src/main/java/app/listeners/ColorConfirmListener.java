/*
 * Turns the colour picked in the dialog into text, stores it on the QR code activity and updates
 * the matching swatch card.
 */
package app.listeners;

import aa.cc.lee.QRCodeActivity;

import android.content.DialogInterface;
import android.graphics.Color;

import com.flask.colorpicker.builder.ColorPickerClickListener;

/**
 * Confirm button of the QR code's colour dialogs: 0 sets the background colour, 1 the
 * foreground colour, each shown in its swatch.
 */
public final class ColorConfirmListener implements ColorPickerClickListener {

    public final QRCodeActivity activity;
    /**
     * 0 selects the background; every other value selects the foreground.
     */
    public final int which;

    public ColorConfirmListener(QRCodeActivity activity, int which) {
        this.activity = activity;
        this.which = which;
    }

    @Override
    public void onClick(DialogInterface d, int lastSelectedColor, Integer[] allColors) {
        // Kept as "#RRGGBB", the form the activity stores and QrCodeEncoder reads.
        String color = String.format("#%06X", 0xFFFFFF & lastSelectedColor);
        // The mask above drops the alpha byte. 0x80FF8800 becomes 0xFF8800, formatted as #FF8800,
        // so the stored colour and the swatch are always opaque.
        if (which == 0) {
            activity.backgroundColor = color;
            activity.bj1.setCardBackgroundColor(Color.parseColor(color));
        } else {
            activity.foregroundColor = color;
            activity.qj1.setCardBackgroundColor(Color.parseColor(color));
        }
    }
}
