/*
 * Listens to the wallpaper blur slider. Only the end of a drag does work: it stores the value in
 * preferences, updates the label, decodes the unblurred copy from the app's files folder, and
 * blurs it at that radius. The result overwrites wallpaper.jpg and becomes the home grid's
 * background. Without a readable unblurred copy only the preference and label change.
 */
package app.browser;

import aa.leke.zz.R;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.widget.SeekBar;
import android.widget.TextView;

import app.util2.BlurHelper;
import app.util2.SettingsPrefs;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The wallpaper blur slider. When the drag ends the value is saved, and the unblurred copy
 * wallpaper_normal.jpg (if any) is blurred again into wallpaper.jpg and shown on the grid.
 */
public final class WallpaperBlurListener implements SeekBar.OnSeekBarChangeListener {
    public final TextView tip;
    public final HomeCustomizeFragment fragment;

    public WallpaperBlurListener(TextView tip, HomeCustomizeFragment fragment) {
        this.tip = tip;
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // A null seek bar is treated as a blur of 0.
        int progress = seekBar == null ? 0 : seekBar.getProgress();
        SettingsPrefs.putPreference("sp_homepage_wallpaper_blur", progress);
        // The label string's format placeholder receives the number, e.g. 12.
        tip.setText(String.format(fragment.getString(R.string.action_wallpaper_blur), progress));
        File normal = new File(fragment.requireContext().getFilesDir(), "wallpaper_normal.jpg");
        // Missing the unblurred copy, there is nothing to blur from, so the saved wallpaper is
        // left as it is.
        if (!normal.isFile()) {
            return;
        }
        // decodeFile yields null for a file that is not a decodable image.
        Bitmap bitmap = BitmapFactory.decodeFile(normal.getAbsolutePath());
        if (bitmap == null) {
            return;
        }
        // At 0 the unblurred bitmap is written as is, which undoes any earlier blur.
        if (progress > 0) {
            bitmap = BlurHelper.blurBitmap(fragment.requireContext(), bitmap, progress);
        }
        // try-with-resources closes the stream even when compress throws.
        try (FileOutputStream output = new FileOutputStream(new File(fragment.requireContext().getFilesDir(), "wallpaper.jpg"))) {
            // Quality 100 keeps JPEG loss to a minimum, so repeated slider changes from the same
            // source do not degrade it.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, output);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The grid shows the new bitmap even when writing the file failed.
        fragment.homeGrid.setBackground(new BitmapDrawable(fragment.getResources(), bitmap));
    }
}
