/*
 * Checks the four text fields, then writes the selected icon's SVG markup, with the entered size
 * and fill placed into its opening tag, to a file under the storage root. The item is looked up by
 * limit in owner.items, and owner.owner supplies the strings and the context for the banner. The
 * dialog closes only after the file is written. If the write fails, the method returns early with
 * the dialog still open and no message.
 */
package app.listeners;

import aa.cc.lee.IconSearchActivity;
import aa.leke.zz.R;

import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import app.dialog.BitmapLoader;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.tapadoo.alerter.Alerter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Export button of the icon dialog: the four fields are the file name, width, height and colour
 * (#RRGGBB). An empty field shows an error on its layout and keeps the dialog open; otherwise the
 * icon's SVG (the "show_svg" of the item at limit) is written with that size and fill to
 * /A乐可/阿里图标/&lt;name&gt;.svg and the dialog closes. No SVG renderer is served here, so the
 * picture is exported in its own vector format.
 */
public final class DialogConfirmListener implements View.OnClickListener {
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
    /**
     * Index into owner.items of the icon being exported; an index outside the list makes get
     * throw.
     */
    public final int limit;

    public DialogConfirmListener(IconSearchActivity.IconSearchCallback owner, AlertDialog dialog,
                                 TextInputEditText nameInput, TextInputLayout nameLayout,
                                 TextInputEditText urlInput, TextInputLayout urlLayout,
                                 TextInputEditText keyInput, TextInputLayout keyLayout,
                                 TextInputEditText tagInput, TextInputLayout tagLayout, int limit) {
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
    public void onClick(View v) {
        TextInputEditText[] inputs = {nameInput, urlInput, keyInput, tagInput};
        TextInputLayout[] layouts = {nameLayout, urlLayout, keyLayout, tagLayout};
        // Fields are checked in the order name, width, height, colour, and only the first empty
        // one is marked before returning.
        for (int i = 0; i < inputs.length; i++) {
            if (TextUtils.isEmpty(inputs[i].getText())) {
                layouts[i].setError(owner.owner.getString(R.string.请输入文本内容));
                layouts[i].setErrorEnabled(true);
                return;
            }
        }
        // Example: width 64, height 64 and colour #FF0000 turn "<svg viewBox=..." into "<svg
        // width="64" height="64" fill="#FF0000" viewBox=...". Only the first "<svg" is changed,
        // and markup without one is written unchanged. A missing show_svg value is written as the
        // text null.
        String svg = String.valueOf(owner.items.get(limit).get("show_svg"))
                .replaceFirst("<svg", "<svg width=\"" + urlInput.getText() + "\" height=\"" + keyInput.getText()
                        + "\" fill=\"" + tagInput.getText() + "\"");
        // The name field becomes the file name, so an existing file with that name is overwritten.
        File file = new File(BitmapLoader.getRootPath() + "/A乐可/阿里图标/", nameInput.getText() + ".svg");
        file.getParentFile().mkdirs();
        // try-with-resources closes the stream even when the write fails.
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(svg.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            return;
        }
        dialog.dismiss();
        Alerter alert = Alerter.create(owner.owner);
        alert.setTitle(R.string.保存成功);
        alert.setText(file.getPath());
        alert.setBackgroundColorInt(owner.owner.getResources().getColor(R.color.success));
        alert.show();
    }
}
