/*
 * Glide target that receives a downloaded File and saves it to the gallery under a name taken from
 * a text field. onResourceReady launches a DownloadRenameCoroutine in a lifecycle scope obtained
 * from the activity and then shows a saved toast; onLoadCleared has nothing to release because
 * this target keeps no drawable.
 */
package app.util2;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.appcompat.app.AppCompatActivity;

import app.util3.UiUtils;

import com.google.android.material.textfield.TextInputEditText;

import java.io.File;

import kotlin.jvm.internal.Intrinsics;

import com.bumptech.glide.request.target.CustomTarget;

import com.bumptech.glide.request.transition.Transition;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * 文件下载回调
 *
 */
public final class FileDownloadCallback extends CustomTarget<File> {
    public final Context context;
    public final TextInputEditText text;

    @Override
    public void onResourceReady(File res2, Transition transition) {
        // Throws at once if Glide hands over a null file.
        Intrinsics.checkNotNullParameter((File) res2, "resource");
        Context context = this.context;
        Object owner;
        // The save is launched only when the context is an AppCompatActivity, inside that activity's
        // lifecycle scope. Any other context skips the save.
        if (context instanceof AppCompatActivity) {
            owner = context;
        } else {
            owner = null;
        }

        AppCompatActivity activity = (AppCompatActivity)owner;
        if (activity != null) {
            // launch returns without waiting, so the save runs as a separate coroutine and this
            // method goes on to the toast.
            BuildersKt.launch(UiUtils.lifecycleScope(activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new DownloadRenameCoroutine(this.context, (File) res2, this.text, null));
        }

        UiUtils.showToastText(this.context, "已保存到相册");
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {
    }

    public FileDownloadCallback(Context context, TextInputEditText text) {
        super();
        this.context = context;
        this.text = text;
    }

}
