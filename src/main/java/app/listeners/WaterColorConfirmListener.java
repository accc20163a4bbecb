/*
 * Hands the colour picked in the watermark colour dialog to the picture activity, which then
 * redraws the mark.
 */
package app.listeners;

import aa.cc.lee.PictureWaterActivity;

import android.content.DialogInterface;

import com.flask.colorpicker.builder.ColorPickerClickListener;

/**
 * Confirm button of the watermark colour dialog: takes the colour and redraws the mark.
 */
public final class WaterColorConfirmListener implements ColorPickerClickListener {

    public final PictureWaterActivity activity;

    public WaterColorConfirmListener(PictureWaterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface d, int lastSelectedColor, Integer[] allColors) {
        // The colour is set on the activity before drawWater is called; the other colours in
        // allColors are not used.
        activity.waterColor = lastSelectedColor;
        activity.drawWater();
    }
}
