package app.listeners;

import aa.cc.lee.GifmakerPictureActivity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import app.dialog.UiHelper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Buttons of the GIF picture preview: 0 offers the picture as wallpaper through the system's
 * "set as" chooser, 1 saves it (ClickDispatcher's save branch).
 */
public final class WallpaperActionListener implements View.OnClickListener {

    public final GifmakerPictureActivity.ImageAdapter adapter;
    public final AlertDialog dialog;
    public final int position;
    public final int kind;

    public WallpaperActionListener(GifmakerPictureActivity.ImageAdapter adapter, AlertDialog dialog, int position, int kind) {
        this.adapter = adapter;
        this.dialog = dialog;
        this.position = position;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind != 0) {
            new ClickDispatcher(adapter, dialog, position).onClick(view);
            return;
        }
        dialog.dismiss();
        UiHelper.showLoadingDialog(adapter.activity);
        Glide.with(adapter.activity).asBitmap().load(adapter.imageList.get(position).get("img")).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                UiHelper.loadingDialog.dismiss();
                // Same hand-over as the wallpaper tool: the picture goes to the media store and
                // the system chooser sets it.
                Uri uri = Uri.parse(MediaStore.Images.Media.insertImage(adapter.activity.getContentResolver(), bitmap, "wall", null));
                Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.setDataAndType(uri, "image/jpeg");
                intent.putExtra("mimeType", "image/jpeg");
                adapter.activity.startActivity(Intent.createChooser(intent, "设置壁纸"));
            }
        });
    }
}
