package app.listeners;

import aa.cc.lee.PictureTextActivity;

import android.content.DialogInterface;

import com.flask.colorpicker.builder.ColorPickerClickListener;

/**
 * Confirm button of the text-picture colour dialog: the picked colour becomes the picture's
 * background colour (textColor), shown on the ys card that opens the dialog.
 */
public final class PageLoadTask implements ColorPickerClickListener {

    public final PictureTextActivity activity;

    public PageLoadTask(PictureTextActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface d, int lastSelectedColor, Integer[] allColors) {
        activity.textColor = lastSelectedColor;
        activity.ys.setCardBackgroundColor(lastSelectedColor);
    }
}
