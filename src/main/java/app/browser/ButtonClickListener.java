/*
 * Starts the uCrop activity for a snackbar action of the browser screen. All crop options travel
 * as Intent extras built by hand in a Bundle. The result comes back through the activity's
 * onActivityResult with request code UCrop.REQUEST_CROP. Because the input and output URIs are the
 * same, the wallpaper file on disk is replaced by the cropped image.
 */
package app.browser;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;

import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import java.io.File;

/**
 * Snackbar actions of the browser screen. Kind 5 (after the daily wallpaper arrived) crops
 * wallpaper.jpg in place to the screen's 9:16 shape.
 */
public final class ButtonClickListener implements View.OnClickListener {
    public final BrowserFragment fragment;
    public final int kind;

    public ButtonClickListener(BrowserFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        // Every kind other than 5 does nothing, as does a click after the fragment is detached,
        // since requireContext would throw.
        if (kind != 5 || !fragment.isAdded()) {
            return;
        }
        Uri wallpaper = Uri.fromFile(new File(fragment.requireContext().getFilesDir(), "wallpaper.jpg"));
        DisplayMetrics metrics = fragment.getResources().getDisplayMetrics();
        Bundle extras = new Bundle();
        extras.putParcelable(UCrop.EXTRA_INPUT_URI, wallpaper);
        // The output is the same file as the input, so the crop overwrites the wallpaper in place.
        extras.putParcelable(UCrop.EXTRA_OUTPUT_URI, wallpaper);
        extras.putFloat(UCrop.EXTRA_ASPECT_RATIO_X, 9f);
        extras.putFloat(UCrop.EXTRA_ASPECT_RATIO_Y, 16f);
        // The size caps follow the screen, for example 1080 by 2400 px, with a floor of 10 px in
        // case the metrics report 0.
        extras.putInt(UCrop.EXTRA_MAX_SIZE_X, Math.max(10, metrics.widthPixels));
        extras.putInt(UCrop.EXTRA_MAX_SIZE_Y, Math.max(10, metrics.heightPixels));
        extras.putInt(UCrop.Options.EXTRA_COMPRESSION_QUALITY, 90);
        extras.putBoolean(UCrop.Options.EXTRA_CIRCLE_DIMMED_LAYER, false);
        extras.putBoolean(UCrop.Options.EXTRA_SHOW_CROP_FRAME, true);
        extras.putString(UCrop.Options.EXTRA_COMPRESSION_FORMAT_NAME, Bitmap.CompressFormat.JPEG.name());
        Intent intent = new Intent(fragment.requireContext(), UCropActivity.class);
        intent.putExtras(extras);
        // The activity, not the fragment, starts the crop, so the activity's result handler
        // receives REQUEST_CROP.
        fragment.requireActivity().startActivityForResult(intent, UCrop.REQUEST_CROP);
    }
}
