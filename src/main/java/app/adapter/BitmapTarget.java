/*
 * Glide target that fills a WebResourceAdapter row with a loaded bitmap and shows the bitmap's
 * pixel size as the subtitle.
 */
package app.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class BitmapTarget extends CustomTarget<Bitmap> {
    /**
     * This is the row whose icon and subtitle receive the result.
     */
    public final WebResourceAdapter.WebResourceViewHolder holder;

    public BitmapTarget(WebResourceAdapter.WebResourceViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onLoadCleared(@Nullable Drawable drawable) {
    }

    @Override
    public void onResourceReady(@NotNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
        Intrinsics.checkNotNullParameter(bitmap, "resource");
        int height = bitmap.getHeight();
        int width = bitmap.getWidth();
        // Width comes first, so a 640 by 480 bitmap shows as 640×480.
        this.holder.subtitle.setText(width + "×" + height);
        this.holder.icon.setImageBitmap(bitmap);
    }
}
