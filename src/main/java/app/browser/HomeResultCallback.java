/*
 * Handles three kinds of launcher result, whose types differ. Because the callback is untyped,
 * result is an Object: a Boolean for the two permission requests, and an ActivityResult for the
 * export. The permission kinds replay a HomeActionClick with a fixed action id once the request is
 * granted. The export kind copies the stored wallpaper file byte for byte to the chosen document
 * and shows a toast for the outcome.
 */
package app.browser;

import aa.leke.zz.R;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import app.util3.UiUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Result callback of HomeCustomizeFragment's launchers. Kind 0 is the wallpaper permission
 * (granted: open the wallpaper picker), 1 the logo permission (granted: open the logo picker),
 * 2 the document the homepage wallpaper is exported to.
 */
public final class HomeResultCallback implements ActivityResultCallback {
    public final HomeCustomizeFragment fragment;
    public final int kind;

    public HomeResultCallback(HomeCustomizeFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onActivityResult(Object result) {
        switch (kind) {
            case 0:
                // The same click as the wallpaper page's image button.
                if (Boolean.TRUE.equals(result)) {
                    // A null view is passed because the click is replayed in code rather than
                    // coming from a view.
                    new HomeActionClick(fragment, 7).onClick(null);
                }
                return;
            case 1:
                // The same click as the logo page's image button.
                if (Boolean.TRUE.equals(result)) {
                    new HomeActionClick(fragment, 9).onClick(null);
                }
                return;
            default: {
                // This cast holds only because the export launcher delivers an ActivityResult for
                // kind 2.
                ActivityResult activityResult = (ActivityResult) result;
                // A cancelled picker or a result without data exports nothing and shows no toast.
                if (activityResult.getResultCode() != Activity.RESULT_OK || activityResult.getData() == null) {
                    return;
                }
                Uri uri = activityResult.getData().getData();
                if (uri == null) {
                    return;
                }
                Context context = fragment.requireContext();
                File wallpaper = new File(context.getFilesDir(), "wallpaper.jpg");
                // try-with-resources closes both streams even when the copy fails.
                try (InputStream input = new FileInputStream(wallpaper);
                     OutputStream output = context.getContentResolver().openOutputStream(uri)) {
                    byte[] buffer = new byte[8192];
                    int read;
                    // Copies in 8 KiB chunks until read returns -1; for example, a 20,000-byte
                    // file takes three writes of 8192, 8192 and 3616 bytes.
                    while ((read = input.read(buffer)) != -1) {
                        output.write(buffer, 0, read);
                    }
                    UiUtils.showToastRes(context, R.string.toast_successful);
                } catch (Exception e) {
                    e.printStackTrace();
                    UiUtils.showToastRes(context, R.string.toast_failed);
                }
            }
        }
    }
}
