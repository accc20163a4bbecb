/*
 * Rewires the buttons of an AlertDialog when it is shown, with the wiring chosen by the kind each
 * constructor fixes. Kinds 0 (drawing activity plus seek bar) and 2 (context plus text) replace
 * the positive and negative button listeners. Their positive clicks go to a ClickActionHandler
 * built from the same objects, and their negative clicks go to a DialogDismissListener with a
 * per-kind code. Kind 1 (item menu callback plus BrushSizeHolder) replaces only the positive
 * button.
 */
package app.listeners;

import aa.cc.lee.DrawActivity;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

import java.util.Objects;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

import app.ui.ItemMenuCallback;
import app.entity.BrushSizeHolder;

public final class DialogShowListener2 implements DialogInterface.OnShowListener {

    /**
     * Holds 0, 1 or 2, set by whichever constructor ran; onShow treats any value other than 0 and
     * 1 like 2.
     */
    public final int kind;
    /**
     * Holds a DrawActivity, ItemMenuCallback or Context depending on kind, and onShow casts it
     * back, so owner and payload must always be set together with the matching kind.
     */
    public final Object owner;
    public final AlertDialog dialog;
    /**
     * Holds the seek bar, BrushSizeHolder or String that pairs with owner for the same kind.
     */
    public final Object payload;

    public DialogShowListener2(AlertDialog dialog, Context context, String text) {
        this.kind = 2;
        this.dialog = dialog;
        owner = context;
        payload = text;
    }

    public DialogShowListener2(app.ui.ItemMenuCallback itemClickCallback, AlertDialog dialog, BrushSizeHolder holder) {
        this.kind = 1;
        owner = itemClickCallback;
        this.dialog = dialog;
        payload = holder;
    }

    public DialogShowListener2(aa.cc.lee.DrawActivity activity, AlertDialog dialog, DiscreteSeekBar brushSize) {
        this.kind = 0;
        owner = activity;
        this.dialog = dialog;
        payload = brushSize;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        switch (kind) {
            case 0:
                DrawActivity drawActivity = (DrawActivity) owner;
                AlertDialog alertDialog = dialog;
                DiscreteSeekBar seekBar = (DiscreteSeekBar) payload;
                int requestCode = DrawActivity.requestCode;
                // A null activity throws NullPointerException here, before any button is touched.
                Objects.requireNonNull(drawActivity);

                //修改确定和取消两个按钮
                Button buttonPositive = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
                Button buttonNegative = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
                // Setting the listener on the Button itself replaces the dialog's own
                // dismiss-on-click handling, so the dialog stays open unless the handler closes
                // it.
                buttonPositive.setOnClickListener(new ClickActionHandler(drawActivity, alertDialog, seekBar));
                // The negative button dismisses through code 2 here, while the text-dialog branch
                // below uses code 24.
                buttonNegative.setOnClickListener(new DialogDismissListener(alertDialog, 2));
                break;

            case 1:
                ItemMenuCallback itemClickCallback = (ItemMenuCallback) owner;
                AlertDialog dialog2 = dialog;
                BrushSizeHolder b = (BrushSizeHolder) payload;
                Objects.requireNonNull(itemClickCallback);
                Button buttonPositive2 = dialog2.getButton(DialogInterface.BUTTON_POSITIVE);
                // Only the positive button is replaced in this branch, so the negative button
                // keeps the dialog's default behaviour.
                buttonPositive2.setOnClickListener(new ClickActionHandler(itemClickCallback, dialog2, b));
                break;

            default:
                AlertDialog dialog3 = dialog;
                Context context = (Context) owner;
                String text = (String) payload;

                //修改确定和取消两个按钮
                Button buttonPositive3 = dialog3.getButton(DialogInterface.BUTTON_POSITIVE);
                Button buttonNegative3 = dialog3.getButton(DialogInterface.BUTTON_NEGATIVE);
                buttonPositive3.setOnClickListener(new ClickActionHandler(dialog3, context, text));
                buttonNegative3.setOnClickListener(new DialogDismissListener(dialog3, 24));
                break;
        }
    }
}
