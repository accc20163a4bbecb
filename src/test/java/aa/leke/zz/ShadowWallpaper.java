/*
 * Robolectric shadow for WallpaperManager that keeps the last bitmap passed to setBitmap in a
 * static field and hands it back as a drawable.
 */
package aa.leke.zz;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.ParcelFileDescriptor;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

/**
 * Stand-in for the device's wallpaper service: Robolectric's own WallpaperManager shadow does not
 * load on SDK 35 (it names an SDK 36 class). Holds the home-screen wallpaper that setBitmap set;
 * there is no separate lock-screen file.
 */
@Implements(WallpaperManager.class)
public class ShadowWallpaper {
    private static Bitmap wallpaper;

    /**
     * Robolectric calls this between tests, so a wallpaper set in one test never shows up in the
     * next.
     */
    @Resetter
    public static void reset() {
        wallpaper = null;
    }

    @Implementation
    protected void setBitmap(Bitmap bitmap) {
        wallpaper = bitmap;
    }

    @Implementation
    protected Drawable getDrawable() {
        // Builds a new drawable over the same bitmap on each call; it returns null until setBitmap
        // has run.
        return wallpaper == null ? null : new BitmapDrawable(RuntimeEnvironment.getApplication().getResources(), wallpaper);
    }

    @Implementation
    protected Drawable getFastDrawable() {
        return getDrawable();
    }

    @Implementation
    protected void forgetLoadedWallpaper() {
    }

    /**
     * Never returns a file for any value of which, so callers always find no stored wallpaper
     * file.
     */
    @Implementation
    protected ParcelFileDescriptor getWallpaperFile(int which) {
        return null;
    }
}
