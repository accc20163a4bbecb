/*
 * Click handler that closes the preview, shows the shared loading dialog and starts a worker
 * thread running SaveImageTask. The loading dialog is later closed by the scan listener.
 */
package app.listeners;

import aa.cc.lee.EmoticonActivity;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

import app.dialog.UiHelper;

/**
 * Save button of the emoticon preview: closes the preview and saves the picture on a worker
 * thread (SaveImageTask), which ends with the media scan and its success message.
 */
public final class EmoticonSaveListener implements View.OnClickListener {

    public final EmoticonActivity.EmoticonItemHolder holder;
    public final AlertDialog dialog;
    public final ImageView imageView;
    public final int position;

    public EmoticonSaveListener(EmoticonActivity.EmoticonItemHolder holder, AlertDialog dialog, ImageView imageView, int position) {
        this.holder = holder;
        this.dialog = dialog;
        this.imageView = imageView;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // The preview is closed first, so the loading dialog shows on its own.
        dialog.dismiss();
        UiHelper.showLoadingDialog(holder.activity);
        // The save runs off the UI thread, so the click returns at once.
        new Thread(new SaveImageTask(holder, imageView, position)).start();
    }
}
