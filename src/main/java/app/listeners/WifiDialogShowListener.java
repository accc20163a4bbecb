/*
 * Wires the buttons of an AlertDialog once it is shown, for one of two callers picked by the
 * constructor. For a WiFi item, the positive button gets a WifiDialogClickListener with the first
 * input field and mode 0. The negative button gets one with the second field and mode 1, and both
 * also receive the content view. For HomeFragment, the positive button gets a DialogClickListener
 * with both fields and the brush-size holder, and the negative button gets a
 * DialogDismissListener.
 */
package app.listeners;

import aa.cc.lee.WifiActivity;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

import app.ui.DialogClickListener;
import app.ui.HomeFragment;
import app.entity.BrushSizeHolder;

import com.google.android.material.textfield.TextInputEditText;

public final class WifiDialogShowListener implements DialogInterface.OnShowListener {
    public final int kind;
    public final Object target;
    public final AlertDialog dialog;
    public final Object info;
    public final TextInputEditText inputField;
    public final TextInputEditText secondInputField;

    @Override
    public final void onShow(final DialogInterface dialogInterface) {
        switch (kind) {
            case 0:
                final WifiActivity.WifiItemHolder holder = (WifiActivity.WifiItemHolder) target;
                final AlertDialog wifiDialog = dialog;
                final View contentView = (View) info;
                final TextInputEditText firstInput = inputField;
                final TextInputEditText secondInput = secondInputField;
                // getButton returns null until the dialog has been created, which is why the
                // buttons are wired in onShow.
                Button confirmButton = wifiDialog.getButton(DialogInterface.BUTTON_POSITIVE);
                Button cancelButton = wifiDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
                // A listener set directly on the button replaces AlertDialog's automatic dismiss,
                // so the dialog stays open until the listener closes it.
                confirmButton.setOnClickListener(new WifiDialogClickListener(holder, wifiDialog, contentView, firstInput, 0));
                cancelButton.setOnClickListener(new WifiDialogClickListener(holder, wifiDialog, contentView, secondInput, 1));
                break;
            default:
                final HomeFragment fragment = (HomeFragment) target;
                final AlertDialog homeDialog = dialog;
                final TextInputEditText firstField = inputField;
                final TextInputEditText secondField = secondInputField;
                BrushSizeHolder brushSize = (BrushSizeHolder) info;
                Button okButton = homeDialog.getButton(DialogInterface.BUTTON_POSITIVE);
                Button noButton = homeDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
                okButton.setOnClickListener(new DialogClickListener(fragment, firstField, secondField, homeDialog, brushSize));
                noButton.setOnClickListener(new DialogDismissListener(homeDialog, 22));
        }
    }

    /**
     * WiFi case: info is the dialog's content view, cast back to View in onShow.
     */
    public WifiDialogShowListener(WifiActivity.WifiItemHolder holder, AlertDialog dialog, View info, TextInputEditText inputField, TextInputEditText secondInputField) {
        this.kind = 0;
        this.target = holder;
        this.dialog = dialog;
        this.info = info;
        this.inputField = inputField;
        this.secondInputField = secondInputField;
    }

    /**
     * Home case: info is the brush-size holder, cast back in onShow's default branch.
     */
    public WifiDialogShowListener(HomeFragment fragment, AlertDialog dialog, TextInputEditText inputField, TextInputEditText secondInputField, BrushSizeHolder info) {
        this.kind = 1;
        this.target = fragment;
        this.dialog = dialog;
        this.inputField = inputField;
        this.secondInputField = secondInputField;
        this.info = info;
    }
}
