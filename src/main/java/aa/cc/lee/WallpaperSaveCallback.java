/*
 * Saves the loaded bitmap to the device image store in place of the last one saved, then opens a
 * chooser offering the saved image to set as a wallpaper. The activity's wallpaperUri field
 * carries the saved image's address from one save to the next.
 */
package aa.cc.lee;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import app.dialog.UiHelper;

public class WallpaperSaveCallback extends com.bumptech.glide.request.target.SimpleTarget {
    public final Wallpaper1Activity.Wallpaper1ItemHolder owner;

    public WallpaperSaveCallback(Wallpaper1Activity.Wallpaper1ItemHolder holder){
        owner = holder;
    }

    @Override
    public void onResourceReady(Object object2, com.bumptech.glide.request.transition.Transition options) {
        Bitmap head = (Bitmap) object2;
        UiHelper.loadingDialog.dismiss();
        try{
            // The earlier saved image is deleted first, so repeated saves do not pile up; a
            // failure, such as there being no earlier image, is ignored.
            owner.activity.getContentResolver().delete(owner.activity.wallpaperUri, null, null);
        }catch (Exception ignored){}
        String saved = MediaStore.Images.Media.insertImage(owner.activity.getContentResolver(), head, "wall", null);
        // insertImage returns null when saving fails; the method then returns without a chooser
        // and leaves wallpaperUri unchanged.
        if (saved == null) {
            return;
        }
        // The new address is kept so the next save can delete this image.
        owner.activity.wallpaperUri = Uri.parse(saved);
        Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setDataAndType(owner.activity.wallpaperUri, "image/jpeg");
        intent.putExtra("mimeType", "image/jpeg");
        owner.activity.startActivity(Intent.createChooser(intent, "设置壁纸"));
    }
}
