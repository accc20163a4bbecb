/*
 * Click handler for PictureCompressActivity. Kind 0 goes back. Kind 1 opens a picker for a single
 * GIF, PNG or JPEG image with request code 101, but first requests MANAGE_EXTERNAL_STORAGE through
 * CompressPermissionCallback when that permission is missing. Any other kind compresses the loaded
 * image's source file. It needs a bitmap and all-files access, writes a JPEG at the seekbar
 * quality into a fixed folder under the storage root, shows the result and its size, and asks a
 * MediaScanner to index that folder.
 */
package app.listeners;

import aa.cc.lee.PictureCompressActivity;
import aa.cc.lee.utils.MediaScanner;
import aa.leke.zz.R;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import app.dialog.BitmapLoader;
import app.dialog.UiHelper;
import app.util2.ViewUtils;
import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.MimeType;
import com.tapadoo.alerter.Alerter;
import com.hjq.permissions.XXPermissions;

import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.SelectionCreator;


import java.io.File;
import java.util.HashSet;

public final class PictureCompressClickListener implements View.OnClickListener {
    public final int kind;
    public final PictureCompressActivity activity;

    public PictureCompressClickListener(PictureCompressActivity pictureCompressActivity, int i) {
        this.kind = i;
        this.activity = pictureCompressActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                this.activity.onBackPressed();
                return;
            case 1: {
                PictureCompressActivity activity = this.activity;
                // When the permission is missing, only the request is made here; the picker does
                // not open on this tap, and the callback decides what follows.
                if (!XXPermissions.isGranted(activity, "android.permission.MANAGE_EXTERNAL_STORAGE")) {
                    XXPermissions request = XXPermissions.with(activity);
                    request.permission("android.permission.MANAGE_EXTERNAL_STORAGE");
                    request.request(new CompressPermissionCallback(activity));
                } else {
                    HashSet<MimeType> imageTypeSet = new HashSet<>();
                    imageTypeSet.add(MimeType.GIF);
                    imageTypeSet.add(MimeType.PNG);
                    imageTypeSet.add(MimeType.JPEG);
                    // The picker allows one counted pick, uses 120 dp grid cells, sets no
                    // orientation lock (-1 is unspecified), scales thumbnails to 85% and loads
                    // images with Glide; the result returns to the activity with request code 101.
                    SelectionCreator picker = Matisse.from(activity).choose(imageTypeSet);
                    picker.countable(true);
                    picker.maxSelectable(1);
                    picker.gridExpectedSize(ViewUtils.dpToPx(120.0F));
                    picker.restrictOrientation(-1);
                    picker.thumbnailScale(0.85F);
                    GlideEngine engine = new GlideEngine();
                    picker.imageEngine(engine);
                    picker.forResult(101);
                }
                return;
            }
            default: {
                PictureCompressActivity activity = this.activity;
                // The gates run in order: first a loaded bitmap, then all-files access; without
                // access a request is made and the user must tap again.
                if (activity.bitmap == null) {
                    Alerter dialog = Alerter.create(activity);
                    dialog.setTitle(R.string.温馨提示);
                    dialog.setText(R.string.请先选择图片);
                    dialog.setBackgroundColorInt(activity.getResources().getColor(R.color.error));
                    dialog.show();
                } else if (!UiHelper.hasAllFilesAccess(activity)) {
                    UiHelper.requestAllFilesAccess(activity);
                } else {
                    // Any exception in this block is caught and dropped with no message, and steps
                    // that already ran stay applied.
                    try {
                        String name = activity.sourceFile.getName();
                        PictureCompressActivity.CompressHelper.Builder builder = new PictureCompressActivity.CompressHelper.Builder(activity);
                        // The size limits equal the bitmap's own width and height, for example
                        // 1080 and 1920 for a 1080x1920 image.
                        float width = activity.bitmap.getWidth();
                        builder.compressHelper.maxWidth = width;
                        float height = activity.bitmap.getHeight();
                        builder.compressHelper.maxHeight = height;
                        // Seekbar progress is used directly as the quality value, and the output
                        // format is always JPEG.
                        int progress = activity.seekbar1.getProgress();
                        PictureCompressActivity.CompressHelper helper = builder.compressHelper;
                        helper.quality = progress;
                        helper.compressFormat = Bitmap.CompressFormat.JPEG;
                        // The output takes the source file's name, and the success alert reuses
                        // that name.
                        helper.fileName = name;
                        // The destination is a fixed subfolder below BitmapLoader's storage root;
                        // the alert text and the scan call below build the same path again.
                        String outputDir = BitmapLoader.getRootPath().concat("/A\u4e50\u53ef/\u56fe\u7247\u538b\u7f29/");
                        PictureCompressActivity.CompressHelper helper2 = builder.compressHelper;
                        helper2.destinationDirectoryPath = outputDir;
                        // The compressed file is stored on the activity so that the preview and
                        // the size line below read it.
                        File file = activity.compressedFile = helper2.compressToFile(activity.sourceFile);
                        activity.tp2.setImageBitmap(BitmapFactory.decodeFile(file.getAbsolutePath()));
                        activity.txt2.setText(String.format("Size : %s", activity.formatSize(activity.compressedFile.length())));
                        Alerter dialog = Alerter.create(activity);
                        dialog.setTitle(R.string.压缩成功);
                        dialog.setText(activity.getString(R.string.已保存到)
                                + BitmapLoader.getRootPath().concat("/A\u4e50\u53ef/\u56fe\u7247\u538b\u7f29/") + name);
                        dialog.setBackgroundColorInt(activity.getResources().getColor(R.color.success));
                        dialog.show();
                        // The MediaScanner is created only on the first successful compression and
                        // reused on later clicks.
                        if (activity.mediaScanner == null) {
                            activity.mediaScanner = new MediaScanner(activity);
                        }
                        activity.mediaScanner.scanFile(BitmapLoader.getRootPath().concat("/A\u4e50\u53ef/\u56fe\u7247\u538b\u7f29/"), "image/*");
                    } catch (Exception e) {
                    }
                }
                return;
            }
        }
    }
}
