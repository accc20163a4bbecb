/*
 * Glide model loader that turns a PackageInfo into a Bitmap of that app's launcher icon. Factory
 * keeps the application context and builds a loader per request. buildLoadData keys the result by
 * package name and hands Glide an AppIconDataFetcher. That fetcher loads the icon through the
 * PackageManager, draws it at its intrinsic size onto a new bitmap, and reports either the bitmap
 * or the exception back through the callback.
 */
package aa.youhou.utils.glide;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;


import com.bumptech.glide.signature.ObjectKey;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.Options;
public class AppIconModelLoader implements ModelLoader<PackageInfo, Bitmap> {
    public final Context context;

    public AppIconModelLoader(Context context2, MultiModelLoaderFactory config) {
        context = context2;
    }

    @Override
    public boolean handles(PackageInfo packageInfo) {
        // Accepts every PackageInfo, so this loader claims all models of that type.
        return true;
    }

    @Override
    public LoadData<Bitmap> buildLoadData(PackageInfo packageInfo, int i, int i2, Options options) {
        // The requested width, height and options are ignored. The bitmap always has the icon's
        // own size, and the cache key is just the package name.
        return new LoadData<>(new ObjectKey(packageInfo.applicationInfo.packageName), new AppIconDataFetcher(context, packageInfo.applicationInfo));
    }

    public static class AppIconDataFetcher implements DataFetcher<Bitmap> {
        public final Context context;
        public final ApplicationInfo applicationInfo;

        /**
         * The load runs synchronously inside loadData, so there is nothing to release or
         * interrupt.
         */
        @Override
        public void cleanup() {
        }

        @Override
        public void cancel() {
        }

        public AppIconDataFetcher(Context context2, ApplicationInfo applicationInfo2) {
            context = context2;
            applicationInfo = applicationInfo2;
        }

        @Override
        public Class<Bitmap> getDataClass() {
            return Bitmap.class;
        }

        @Override
        public DataSource getDataSource() {
            // LOCAL tells Glide the data came from the device, not the network.
            return DataSource.LOCAL;
        }

        @Override
        public void loadData(Priority priority, DataFetcher.DataCallback<? super Bitmap> callback) {
            try {
                Drawable loadIcon = applicationInfo.loadIcon(context.getPackageManager());
                // getOpacity returns -1 (PixelFormat.OPAQUE) for fully opaque icons, which use
                // RGB_565 with no alpha channel. Any other opacity keeps the alpha channel with
                // ARGB_8888.
                Bitmap createBitmap = Bitmap.createBitmap(loadIcon.getIntrinsicWidth(), loadIcon.getIntrinsicHeight(), loadIcon.getOpacity() != -1 ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
                Canvas canvas = new Canvas(createBitmap);
                // Without bounds the drawable would draw into an empty rectangle. Setting them to
                // the full intrinsic size fills the bitmap.
                loadIcon.setBounds(0, 0, loadIcon.getIntrinsicWidth(), loadIcon.getIntrinsicHeight());
                loadIcon.draw(canvas);
                callback.onDataReady(createBitmap);
            } catch (Exception e) {
                callback.onLoadFailed(e);
            }
        }
    }

    public static class Factory implements ModelLoaderFactory<PackageInfo, Bitmap> {
        public final Context context;

        public Factory(Context context2) {
            // Only the application context is kept, so the factory does not hold on to an
            // activity.
            context = context2.getApplicationContext();
        }

        @Override
        public ModelLoader<PackageInfo, Bitmap> build(MultiModelLoaderFactory multiFactory) {
            return new AppIconModelLoader(context, null);
        }

        @Override
        public void teardown() {
        }
    }
}
