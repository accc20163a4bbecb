/*
 * Takes a bitmap that Glide has loaded and saves it to the device gallery under the configured
 * folder. The file name is the current time in milliseconds plus .png. onLoadCleared holds nothing
 * to release, so it does nothing.
 */
package app.browser;

import aa.youhou.utils.Helper;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import kotlin.jvm.internal.Intrinsics;

public final class ImageSaveTarget2 extends CustomTarget {
    public final PhotoGridFragment fragment;
    public final String folderName;

    public ImageSaveTarget2(final PhotoGridFragment fragment, final String folderName) {
        super();
        this.fragment = fragment;
        this.folderName = folderName;
    }

    @Override
    public void onResourceReady(final Object o, final Transition transition) {
        // The cast assumes the request was built to decode a Bitmap. Any other resource type
        // throws ClassCastException here.
        final Bitmap bitmap = (Bitmap)o;
        Intrinsics.checkNotNullParameter(bitmap, "resource");
        Helper.INSTANCE.saveBitmapToGallery(this.fragment.requireActivity(), bitmap, System.currentTimeMillis() + ".png", this.folderName);
    }

    @Override
    public void onLoadCleared(final Drawable drawable) {
    }
}
