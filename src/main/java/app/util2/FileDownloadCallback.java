package app.util2;

import android.content.Context;
import android.graphics.drawable.Drawable;

import app.base.BaseActivity;

import app.util3.UiUtils;

import com.google.android.material.textfield.TextInputEditText;

import java.io.File;

import kotlin.jvm.internal.Intrinsics;

import o5.c_2;

import p5.b_2;

import ve.a_2;

/**
 * 文件下载回调
 *
 */
public final class FileDownloadCallback extends c_2 {
    public final Context context;
    public final TextInputEditText text;

    @Override
    public void k(Object res2, b_2 transition) {
        Intrinsics.checkNotNullParameter((File) res2, "resource");
        Context context = this.context;
        Object owner;
        // The save is launched only when the context is a BaseActivity, inside that activity's
        // lifecycle scope. Any other context skips the save.
        if (context instanceof BaseActivity) {
            owner = context;
        } else {
            owner = null;
        }

        BaseActivity activity = (BaseActivity)owner;
        if (activity != null) {
            a_2.h(UiUtils.lifecycleScope(activity), null, 0, new DownloadRenameCoroutine(this.context, (File) res2, this.text, null), 3, null);
        }

        // The toast shows even when no save was launched. It also appears before the coroutine
        // finishes.
        UiUtils.showToastText(this.context, "已保存到相册");
    }

    @Override
    public void j(Drawable placeholder) {
    }

    public FileDownloadCallback(Context context, TextInputEditText text) {
        super();
        this.context = context;
        this.text = text;
    }

}
