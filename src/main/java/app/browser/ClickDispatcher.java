/*
 * Saves the photos a user picked into the gallery once they confirm a folder name. The typed name
 * is trimmed and turned into null when empty. Each photo takes one of two paths: a web photo is
 * fetched as a bitmap by Glide, and ImageSaveTarget2 stores it later; a bitmap photo is written at
 * once through Helper.
 */
package app.browser;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.bumptech.glide.Glide;
import com.google.android.material.textfield.TextInputEditText;

import aa.youhou.utils.Helper;
import app.files.PhotoType;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.text.StringsKt;

/**
 * OK button of the photo grid's folder-name dialog: saves every photo of the list into that
 * folder of the gallery (an empty name means the default folder), closes the dialog and runs the
 * callback.
 */
public final class ClickDispatcher implements View.OnClickListener {
    public final TextInputEditText input;
    public final AlertDialog dialog;
    public final Function0<Unit> callback;
    public final List<PhotoType> photos;
    public final PhotoGridFragment fragment;

    public ClickDispatcher(TextInputEditText input, AlertDialog dialog, Function0<Unit> callback, List<PhotoType> photos, PhotoGridFragment fragment) {
        this.input = input;
        this.dialog = dialog;
        this.callback = callback;
        this.photos = photos;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Trimming means a name of only spaces counts as empty, for example "  " becomes "" and
        // then null.
        String folderName = StringsKt.trim(String.valueOf(input.getText())).toString();
        if (folderName.length() == 0) {
            folderName = null;
        }
        for (PhotoType photo : photos) {
            // Web photos are loaded as bitmaps first; photos held as bitmaps are saved at once.
            if (photo.type == 0) {
                // Glide loads asynchronously, so these saves can finish after the dialog has
                // closed.
                Glide.with(fragment.requireContext()).asBitmap().load(photo.url).into(new ImageSaveTarget2(fragment, folderName));
            } else {
                // The file name is the current epoch milliseconds plus ".png", for example
                // 1700000000000.png.
                Helper.INSTANCE.saveBitmapToGallery(fragment.requireActivity(), photo.bitmap, System.currentTimeMillis() + ".png", folderName);
            }
        }
        // The dialog closes and the callback runs as soon as the loads have started, without
        // waiting for the saves to finish.
        dialog.dismiss();
        callback.invoke();
    }
}
