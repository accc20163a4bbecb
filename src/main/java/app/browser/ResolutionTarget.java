/*
 * Glide target that rebuilds a photo page's info text once the image's Bitmap is loaded. The text
 * is a resolution line, plus a link line when the current photo's type is 0, and it is written
 * into the given TextView.
 */
package app.browser;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import kotlin.jvm.internal.Intrinsics;

public final class ResolutionTarget extends CustomTarget {

    public ResolutionTarget(StringBuilder builder, PhotoGridFragment.PhotoPagerFragment fragment, TextView infoView) {
        this.builder = builder;
        this.owner = fragment;
        this.infoView = infoView;
    }

    public final StringBuilder builder;
    public final PhotoGridFragment.PhotoPagerFragment owner;
    public final TextView infoView;

    @Override
    public void onResourceReady(Object resource, Transition transition) {
        Bitmap bitmap = (Bitmap) resource;
        Intrinsics.checkNotNullParameter(bitmap, "resource");
        StringBuilder clearTarget = builder;
        Intrinsics.checkNotNullParameter(clearTarget, "<this>");
        // The shared builder is cleared first so that text from an earlier load is not kept.
        clearTarget.setLength(0);
        StringBuilder infoBuilder = builder;
        // Height comes before width: a bitmap 1080 wide and 1920 high gives "1920×1080".
        String resolution = bitmap.getHeight() + "×" + bitmap.getWidth();
        StringBuilder resolutionLine = infoBuilder.append("分辨率：" + resolution);
        char newline = '\n';
        resolutionLine.append(newline);
        PhotoGridFragment.PhotoPagerFragment fragment = owner;
        // The photo is looked up by the fragment's currentIndex at the moment the bitmap arrives,
        // not when the load began.
        if (fragment.photos.get(fragment.currentIndex).type == 0) {
            StringBuilder linkBuilder = builder;
            PhotoGridFragment.PhotoPagerFragment current = owner;
            int currentIndex = current.currentIndex;
            StringBuilder linkLine = linkBuilder.append("链接：" + current.photos.get(currentIndex).url);
            linkLine.append(newline);
        }

        TextView textView = infoView;
        // A null infoView only skips the display update; the builder still holds the text.
        if (textView != null) {
            textView.setText(builder.toString());
        }

    }

    @Override
    public void onLoadCleared(Drawable placeholder) {
    }
}
