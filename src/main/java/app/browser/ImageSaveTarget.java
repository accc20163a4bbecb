/*
 * Glide target that receives a downloaded image as a File, shows a toast, and launches
 * SaveImageJob on the photo page's lifecycle scope to pass that file to the gallery helper.
 */
package app.browser;

import android.graphics.drawable.Drawable;

import java.io.File;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import app.util3.UiUtils;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class ImageSaveTarget extends CustomTarget {
    public final PhotoGridFragment.PhotoPagerFragment owner;

    public ImageSaveTarget(PhotoGridFragment.PhotoPagerFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onResourceReady(Object resource, Transition transition) {
        File resourceFile = (File) resource;
        Intrinsics.checkNotNullParameter(resourceFile, "resource");
        PhotoGridFragment.PhotoPagerFragment fragment = owner;
        UiUtils.showToastText(fragment.requireContext(), "已保存到相册");

        // The toast above is shown before the job is launched, so it appears before the save step
        // runs.
        BuildersKt.launch(UiUtils.lifecycleScope(owner), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SaveImageJob(owner, resourceFile, null));
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {
    }
}
