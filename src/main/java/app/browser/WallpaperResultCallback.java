/*
 * Serves three result flows of HomeCustomizeFragment, chosen by mode. Modes 0 and 1 receive a
 * permission result and open the Matisse picker for a single PNG or JPEG image. They differ only
 * in the request code, 111 or 222, that comes back with the picked image. Any other mode receives
 * an ActivityResult carrying a target Uri and writes the device's current wallpaper into it as
 * JPEG. Success or failure is shown by toast.
 */
package app.browser;

import aa.leke.zz.R;
import android.app.WallpaperManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.fragment.app.Fragment;
import androidx.core.graphics.drawable.DrawableKt;
import app.util2.ViewUtils;
import app.util3.AppUtils;
import app.util3.UiUtils;
import com.zhihu.matisse.SelectionCreator;
import java.io.OutputStream;
import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.MimeType;
import kotlin.jvm.internal.Intrinsics;
import com.zhihu.matisse.Matisse;

public final class WallpaperResultCallback implements ActivityResultCallback {
    public final int mode;
    public final HomeCustomizeFragment owner;

    @Override
    public final void onActivityResult(Object obj) {
        switch (this.mode) {
            case 0:
                HomeCustomizeFragment homeCustomizeFragment = this.owner;
                // The picker opens for either value of granted.
                Boolean granted = (Boolean) obj;
                int defaultState = HomeCustomizeFragment.defaultState;
                Intrinsics.checkNotNullParameter(homeCustomizeFragment, "this$0");
                // choose limits selection to the PNG and JPEG types in the set that UiUtils.setOf
                // builds.
                SelectionCreator builder = Matisse.from(homeCustomizeFragment).choose(UiUtils.setOf(new MimeType[]{MimeType.PNG, MimeType.JPEG}));
                // countable together with maxSelectable(1) allows at most one picked image.
                builder.countable(true);
                builder.maxSelectable(1);
                // Grid cells aim at 120 dp, converted to pixels for the current screen density.
                builder.gridExpectedSize(ViewUtils.dpToPx(120.0f));
                builder.restrictOrientation(-1);
                builder.thumbnailScale(0.85f);
                builder.imageEngine(new GlideEngine());
                // Results return to the fragment tagged with 111, which is how they are told apart
                // from the 222 flow of mode 1.
                builder.forResult(111);
                return;
            case 1:
                HomeCustomizeFragment homeCustomizeFragment2 = this.owner;
                Boolean granted2 = (Boolean) obj;
                int defaultState2 = HomeCustomizeFragment.defaultState;
                Intrinsics.checkNotNullParameter(homeCustomizeFragment2, "this$0");
                SelectionCreator builder2 = Matisse.from(homeCustomizeFragment2).choose(UiUtils.setOf(new MimeType[]{MimeType.PNG, MimeType.JPEG}));
                builder2.countable(true);
                builder2.maxSelectable(1);
                builder2.gridExpectedSize(ViewUtils.dpToPx(120.0f));
                builder2.restrictOrientation(-1);
                builder2.thumbnailScale(0.85f);
                builder2.imageEngine(new GlideEngine());
                builder2.forResult(222);
                return;
            default:
                // Write the current wallpaper as a JPEG into the chosen document
                Fragment fragment = this.owner;
                ActivityResult result = (ActivityResult) obj;
                int defaultState3 = HomeCustomizeFragment.defaultState;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // The write goes ahead only for RESULT_OK (-1) with a non-null data Uri; a
                // cancelled or empty result returns with no message.
                Intent intent = result.getData();
                Uri data = intent == null ? null : intent.getData();
                if (result.getResultCode() != -1 || data == null) {
                    return;
                }
                try {
                    Context context = fragment.requireContext();
                    Drawable drawable = null;
                    try {
                        // Failures inside WallpaperManager are swallowed and treated like a null
                        // drawable, which ends in the failure toast.
                        WallpaperManager wallpaperManager = WallpaperManager.getInstance(context);
                        drawable = wallpaperManager.getFastDrawable();
                        if (drawable == null) {
                            // When no fast drawable is available, the cached wallpaper is released
                            // before giving up.
                            wallpaperManager.forgetLoadedWallpaper();
                        }
                    } catch (Exception ignored) {
                    }
                    if (drawable == null) {
                        UiUtils.showToastText(fragment.requireContext(), "获取手机壁纸失败");
                        return;
                    }
                    Context hostContext = fragment.getContext();
                    // With no context or no stream, nothing is written, and control still reaches
                    // the success toast.
                    ContentResolver contentResolver = hostContext == null ? null : hostContext.getContentResolver();
                    OutputStream openOutputStream = contentResolver != null ? contentResolver.openOutputStream(data) : null;
                    if (openOutputStream != null) {
                        try {
                            // The bitmap takes the drawable's intrinsic width and height, and JPEG
                            // quality 100 is the highest value compress accepts.
                            Bitmap bitmap = DrawableKt.toBitmap(drawable, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), null);
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, openOutputStream);
                            openOutputStream.flush();
                        } catch (Throwable th) {
                            // The stream is closed on both the failure and success paths; a
                            // rethrown error reaches the outer catch.
                            AppUtils.closeQuietly(openOutputStream, th);
                            throw th;
                        }
                        AppUtils.closeQuietly(openOutputStream, null);
                    }
                    Context toastContext = fragment.requireContext();
                    String message = fragment.getString(R.string.toast_successful);
                    Intrinsics.checkNotNullExpressionValue(message, "getString(R.string.toast_successful)");
                    UiUtils.showToastText(toastContext, message);
                    return;
                } catch (Exception e) {
                    // The exception message is appended to the same fixed failure text used above.
                    UiUtils.showToastText(fragment.requireContext(), "获取手机壁纸失败" + e.getMessage());
                    return;
                }
        }
    }

    public WallpaperResultCallback(HomeCustomizeFragment homeCustomizeFragment, int mode) {
        this.mode = mode;
        this.owner = homeCustomizeFragment;
    }
}
