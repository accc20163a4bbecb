/*
 * The constructor used sets exactly one of adapter and holder, and onClick branches on that and on
 * kind. Any kind other than 0 saves the picture. Kind 0 loads the picture with Glide as a bitmap,
 * inserts it into the media store and offers it through an ACTION_ATTACH_DATA chooser. position
 * indexes the owner's list of maps, whose "img" entry is passed to Glide as the source.
 */
package app.listeners;

import aa.cc.lee.GifmakerPictureActivity;
import aa.cc.lee.Wallpaper1Activity;
import aa.cc.lee.WallpaperLoadCallback;

import android.app.Activity;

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
 * "set as" chooser, 1 saves it (ClickDispatcher's save branch). The wallpaper tool's picture dialog
 * (Wallpaper1Activity) uses the same two buttons; its save goes through WallpaperLoadCallback into
 * /A乐可/壁纸大全/.
 */
public final class WallpaperActionListener implements View.OnClickListener {

    public final GifmakerPictureActivity.ImageAdapter adapter;
    public final Wallpaper1Activity.Wallpaper1ItemHolder holder;
    public final AlertDialog dialog;
    public final int position;
    /**
     * 0 offers the picture as wallpaper; every other value saves it.
     */
    public final int kind;

    public WallpaperActionListener(GifmakerPictureActivity.ImageAdapter adapter, AlertDialog dialog, int position, int kind) {
        this.adapter = adapter;
        this.holder = null;
        this.dialog = dialog;
        this.position = position;
        this.kind = kind;
    }

    public WallpaperActionListener(Wallpaper1Activity.Wallpaper1ItemHolder holder, AlertDialog dialog, int position, int kind) {
        this.adapter = null;
        this.holder = holder;
        this.dialog = dialog;
        this.position = position;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind != 0 && holder != null) {
            // Same steps as ClickDispatcher's save branch for the GIF pictures.
            dialog.dismiss();
            // The dialog is already closed, so neither the permission screen nor the loading
            // dialog appears over it.
            if (!UiHelper.hasAllFilesAccess(holder.activity)) {
                UiHelper.requestAllFilesAccess(holder.activity);
            } else {
                UiHelper.showLoadingDialog(holder.activity);
                // The holder and the clicked view go to WallpaperLoadCallback, which receives the
                // loaded bitmap.
                Glide.with(holder.activity).asBitmap().load(holder.items.get(position).get("img")).into(new WallpaperLoadCallback(holder, view));
            }
            return;
        }
        if (kind != 0) {
            // The GIF preview's save hands the click to a new ClickDispatcher with the same
            // adapter, dialog and position.
            new ClickDispatcher(adapter, dialog, position).onClick(view);
            return;
        }
        // Both owners supply the same two values: their activity and the "img" entry at position.
        Activity activity = holder != null ? holder.activity : adapter.activity;
        Object image = holder != null ? holder.items.get(position).get("img") : adapter.imageList.get(position).get("img");
        dialog.dismiss();
        UiHelper.showLoadingDialog(activity);
        Glide.with(activity).asBitmap().load(image).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                UiHelper.loadingDialog.dismiss();
                // Same hand-over as the wallpaper tool: the picture goes to the media store and
                // the system chooser sets it.
                String saved = MediaStore.Images.Media.insertImage(activity.getContentResolver(), bitmap, "wall", null);
                // insertImage adds a new gallery entry titled wall on every call and returns its
                // content uri as text. On a failed insert it returns null, the chooser is skipped,
                // and the loading dialog is already closed.
                if (saved == null) {
                    return;
                }
                Uri uri = Uri.parse(saved);
                Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.setDataAndType(uri, "image/jpeg");
                intent.putExtra("mimeType", "image/jpeg");
                activity.startActivity(Intent.createChooser(intent, "设置壁纸"));
            }
        });
    }
}
