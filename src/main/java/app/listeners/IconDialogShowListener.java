/*
 * When the icon dialog appears, attaches click handlers to its positive and negative buttons. The
 * positive button gets a DialogConfirmListener holding the dialog, all four input fields with
 * their layouts, and limit. The negative button gets a DialogDismissListener for the dialog. Every
 * value comes in through the constructor and is passed on unchanged.
 */
package app.listeners;

import aa.cc.lee.IconSearchActivity;

import android.content.DialogInterface;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class IconDialogShowListener implements DialogInterface.OnShowListener {
    public final IconSearchActivity.IconSearchCallback owner;
    public final AlertDialog dialog;
    public final TextInputEditText nameInput;
    public final TextInputLayout nameLayout;
    public final TextInputEditText urlInput;
    public final TextInputLayout urlLayout;
    public final TextInputEditText keyInput;
    public final TextInputLayout keyLayout;
    public final TextInputEditText tagInput;
    public final TextInputLayout tagLayout;
    public final int limit;

    public IconDialogShowListener(IconSearchActivity.IconSearchCallback owner, AlertDialog dialog,
                                   TextInputEditText nameInput, TextInputLayout nameLayout,
                                   TextInputEditText urlInput, TextInputLayout urlLayout,
                                   TextInputEditText keyInput, TextInputLayout keyLayout,
                                   TextInputEditText tagInput, TextInputLayout tagLayout,
                                   int limit) {
        this.owner = owner;
        this.dialog = dialog;
        this.nameInput = nameInput;
        this.nameLayout = nameLayout;
        this.urlInput = urlInput;
        this.urlLayout = urlLayout;
        this.keyInput = keyInput;
        this.keyLayout = keyLayout;
        this.tagInput = tagInput;
        this.tagLayout = tagLayout;
        this.limit = limit;
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        // The buttons are looked up inside onShow because an AlertDialog creates its buttons while
        // it is being shown.
        Button confirm = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        Button cancel = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);

        // Setting the button's own click listener replaces the dialog's built-in dismiss on click.
        // The dialog therefore stays open on confirm unless DialogConfirmListener closes it.
        confirm.setOnClickListener(new DialogConfirmListener(
                owner, dialog, nameInput, nameLayout,
                urlInput, urlLayout, keyInput, keyLayout,
                tagInput, tagLayout, limit));

        cancel.setOnClickListener(new DialogDismissListener(dialog, 4));
    }
}
