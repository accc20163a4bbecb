package app.listeners;

import aa.cc.lee.AvatarMakeActivity;
import aa.cc.lee.BiliBiliActivity;
import aa.cc.lee.ColorPictureActivity;
import aa.cc.lee.DrawActivity;
import aa.cc.lee.IconSearchActivity;
import aa.cc.lee.PictureBlurActivity;
import aa.cc.lee.PictureClarityActivity;
import aa.cc.lee.PictureColoringActivity;
import aa.cc.lee.PictureGreyActivity;
import aa.cc.lee.PictureLowPolyActivity;
import aa.cc.lee.PictureSketchActivity;
import aa.cc.lee.PictureWaterActivity;
import aa.leke.zz.R;
import app.dialog.UiHelper;
import com.tapadoo.alerter.Alerter;

import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;

/**
 * One scan-completed listener shared by many save screens. Each constructor fixes action according
 * to the type passed in, and onScanCompleted casts activity back to that type. Values: 0 avatar, 1
 * BiliBili, 2 colour picture, 3 drawing, 4 icon search callback, 5 blur, 6 clarity, 7 colouring, 8
 * grey, 9 low poly, 10 sketch, 11 watermark.
 */
public final class ScanCompletedListener implements MediaScannerConnection.OnScanCompletedListener {
    public final int action;
    /**
     * Typed as Object because the constructors store unrelated types. Only action records which
     * cast is valid, so the two must always be set together.
     */
    public final Object activity;
    public final String savedPath;

    /**
     * Action values do not follow constructor order. Adding a screen needs its own constructor, an
     * unused action value and a matching case. Otherwise its value falls to the default branch,
     * which casts to PictureWaterActivity and throws ClassCastException for any other type.
     */
    public ScanCompletedListener(BiliBiliActivity biliBiliActivity, String path) {
        this.action = 1;
        this.activity = biliBiliActivity;
        this.savedPath = path;
    }

    /**
     * This stores the search callback rather than an activity. Case 4 reaches the activity through
     * the callback's iconSearchActivity field for the broadcast, strings and dialog.
     */
    public ScanCompletedListener(IconSearchActivity.IconSearchCallback iSearchResultCallback, String path) {
        this.action = 4;
        this.activity = iSearchResultCallback;
        this.savedPath = path;
    }

    public ScanCompletedListener(PictureBlurActivity pictureBlurActivity, String path) {
        this.action = 5;
        this.activity = pictureBlurActivity;
        this.savedPath = path;
    }

    public ScanCompletedListener(PictureClarityActivity pictureClarityActivity, String path) {
        this.action = 6;
        this.activity = pictureClarityActivity;
        this.savedPath = path;
    }

    public ScanCompletedListener(PictureColoringActivity pictureColoringActivity, String path) {
        this.action = 7;
        this.activity = pictureColoringActivity;
        this.savedPath = path;
    }

    public ScanCompletedListener(ColorPictureActivity colorPictureActivity, String path) {
        this.action = 2;
        this.activity = colorPictureActivity;
        this.savedPath = path;
    }

    public ScanCompletedListener(DrawActivity drawActivity, String path) {
        this.action = 3;
        this.activity = drawActivity;
        this.savedPath = path;
    }

    public ScanCompletedListener(AvatarMakeActivity avatarMakeActivity, String path) {
        this.action = 0;
        this.activity = avatarMakeActivity;
        this.savedPath = path;
    }

    public ScanCompletedListener(PictureGreyActivity pictureGreyActivity, String path) {
        this.action = 8;
        this.activity = pictureGreyActivity;
        this.savedPath = path;
    }

    public ScanCompletedListener(PictureLowPolyActivity pictureLowPolyActivity, String path) {
        this.action = 9;
        this.activity = pictureLowPolyActivity;
        this.savedPath = path;
    }

    public ScanCompletedListener(PictureSketchActivity pictureSketchActivity, String path) {
        this.action = 10;
        this.activity = pictureSketchActivity;
        this.savedPath = path;
    }

    /**
     * Action 11 has no case of its own and is handled by the default branch.
     */
    public ScanCompletedListener(PictureWaterActivity pictureWaterActivity, String path) {
        this.action = 11;
        this.activity = pictureWaterActivity;
        this.savedPath = path;
    }

    /**
     * The path argument from the scanner is not used. Every success dialog shows savedPath, the
     * value given at construction, so the two could differ if the scanned path was changed.
     */
    @Override
    public final void onScanCompleted(String path, Uri uri) {

        switch (this.action) {
            case 0:
                //保存头像回调
                AvatarMakeActivity avatarMakeActivity = (AvatarMakeActivity) this.activity;
                String path5 = this.savedPath;
                // uri is null when the scanned file was not added to the media store. The
                // broadcast is then sent with no data, and the success dialog still appears.
                Intent mediaScanIntent5 = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                mediaScanIntent5.setData(uri);
                avatarMakeActivity.sendBroadcast(mediaScanIntent5);
                // Every branch dismisses the static loading dialog held by UiHelper before showing
                // its own result. That dialog must therefore exist when this callback runs.
                UiHelper.loadingDialog.dismiss();
                Alerter dialog5 = Alerter.create(avatarMakeActivity);
                dialog5.setTitle(R.string.保存成功);
                // The message is the 已保存到 text followed directly by savedPath, with no separator
                // added between them.
                dialog5.setText(avatarMakeActivity.getString(R.string.已保存到) + path5);
                dialog5.setBackgroundColorInt(avatarMakeActivity.getResources().getColor(R.color.success));
                dialog5.show();

                break;
            case 1:
                //保存哔哩哔哩回调
                BiliBiliActivity biliBiliActivity = (BiliBiliActivity) this.activity;
                String path6 = this.savedPath;
                Intent mediaScanIntent6 = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                mediaScanIntent6.setData(uri);
                biliBiliActivity.sendBroadcast(mediaScanIntent6);
                UiHelper.loadingDialog.dismiss();
                Alerter dialog6 = Alerter.create(biliBiliActivity);
                dialog6.setTitle(R.string.保存成功);
                dialog6.setText(biliBiliActivity.getString(R.string.已保存到) + path6);
                dialog6.setBackgroundColorInt(biliBiliActivity.getResources().getColor(R.color.success));
                dialog6.show();
                break;
            case 2:
                //保存填色回调
                ColorPictureActivity colorPictureActivity = (ColorPictureActivity) this.activity;
                String path7 = this.savedPath;
                Intent mediaScanIntent7 = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                mediaScanIntent7.setData(uri);
                colorPictureActivity.sendBroadcast(mediaScanIntent7);
                UiHelper.loadingDialog.dismiss();
                Alerter dialog7 = Alerter.create(colorPictureActivity);
                dialog7.setTitle(R.string.保存成功);
                dialog7.setText(colorPictureActivity.getString(R.string.已保存到) + path7);
                dialog7.setBackgroundColorInt(colorPictureActivity.getResources().getColor(R.color.success));
                dialog7.show();
                break;
            case 3:
                //保存简易画板回调
                DrawActivity drawActivity = (DrawActivity) this.activity;
                String path8 = this.savedPath;
                Intent mediaScanIntent8 = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                mediaScanIntent8.setData(uri);
                drawActivity.sendBroadcast(mediaScanIntent8);
                UiHelper.loadingDialog.dismiss();
                Alerter dialog8 = Alerter.create(drawActivity);
                dialog8.setTitle(R.string.保存成功);
                dialog8.setText(drawActivity.getString(R.string.已保存到) + path8);
                dialog8.setBackgroundColorInt(drawActivity.getResources().getColor(R.color.success));
                dialog8.show();
                break;
            case 4:
                //保存图标搜索回调
                IconSearchActivity.IconSearchCallback listener4 = (IconSearchActivity.IconSearchCallback) this.activity;
                String path9 = this.savedPath;
                Intent mediaScanIntent9 = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                mediaScanIntent9.setData(uri);
                // The icon search branch is the only one that goes through a callback object.
                // Every other branch uses its activity directly.
                listener4.iconSearchActivity.sendBroadcast(mediaScanIntent9);
                UiHelper.loadingDialog.dismiss();
                Alerter dialog9 = Alerter.create(listener4.iconSearchActivity);
                dialog9.setTitle(R.string.保存成功);
                dialog9.setText(listener4.iconSearchActivity.getString(R.string.已保存到) + path9);
                dialog9.setBackgroundColorInt(listener4.iconSearchActivity.getResources().getColor(R.color.success));
                dialog9.show();

                break;
            case 5:
                //保存图层模糊回调
                PictureBlurActivity pictureBlurActivity = (PictureBlurActivity) this.activity;
                String path10 = this.savedPath;
                Intent mediaScanIntent10 = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                mediaScanIntent10.setData(uri);
                pictureBlurActivity.sendBroadcast(mediaScanIntent10);
                UiHelper.loadingDialog.dismiss();
                Alerter dialog10 = Alerter.create(pictureBlurActivity);
                dialog10.setTitle(R.string.保存成功);
                dialog10.setText(pictureBlurActivity.getString(R.string.已保存到) + path10);
                dialog10.setBackgroundColorInt(pictureBlurActivity.getResources().getColor(R.color.success));
                dialog10.show();

                break;
            case 6:
                //保存图层增清回调
                PictureClarityActivity pictureClarityActivity = (PictureClarityActivity) this.activity;
                String path11 = this.savedPath;
                Intent mediaScanIntent11 = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                mediaScanIntent11.setData(uri);
                pictureClarityActivity.sendBroadcast(mediaScanIntent11);
                UiHelper.loadingDialog.dismiss();
                Alerter dialog11 = Alerter.create(pictureClarityActivity);
                dialog11.setTitle(R.string.保存成功);
                dialog11.setText(pictureClarityActivity.getString(R.string.已保存到) + path11);
                dialog11.setBackgroundColorInt(pictureClarityActivity.getResources().getColor(R.color.success));
                dialog11.show();
                break;
            case 7:
                //上色回调
                PictureColoringActivity pictureColoringActivity = (PictureColoringActivity) this.activity;
                String path2 = this.savedPath;
                Intent mediaScanIntent12 = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                mediaScanIntent12.setData(uri);
                pictureColoringActivity.sendBroadcast(mediaScanIntent12);
                UiHelper.loadingDialog.dismiss();
                Alerter dialog12 = Alerter.create(pictureColoringActivity);
                dialog12.setTitle(R.string.保存成功);
                dialog12.setText(pictureColoringActivity.getString(R.string.已保存到) + path2);
                dialog12.setBackgroundColorInt(pictureColoringActivity.getResources().getColor(R.color.success));
                dialog12.show();
                break;
            case 8:
                //去灰回调
                PictureGreyActivity pictureGreyActivity = (PictureGreyActivity) this.activity;
                String path3 = this.savedPath;
                Intent mediaScanIntent2 = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                mediaScanIntent2.setData(uri);
                pictureGreyActivity.sendBroadcast(mediaScanIntent2);
                UiHelper.loadingDialog.dismiss();
                Alerter dialog2 = Alerter.create(pictureGreyActivity);
                dialog2.setTitle(R.string.保存成功);
                dialog2.setText(pictureGreyActivity.getString(R.string.已保存到) + path3);
                dialog2.setBackgroundColorInt(pictureGreyActivity.getResources().getColor(R.color.success));
                dialog2.show();
                break;
            case 9:
                //低聚回调
                PictureLowPolyActivity pictureLowPolyActivity = (PictureLowPolyActivity) this.activity;
                String path4 = this.savedPath;
                Intent mediaScanIntent4 = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                mediaScanIntent4.setData(uri);
                pictureLowPolyActivity.sendBroadcast(mediaScanIntent4);
                UiHelper.loadingDialog.dismiss();
                Alerter dialog4 = Alerter.create(pictureLowPolyActivity);
                dialog4.setTitle(R.string.保存成功);
                dialog4.setText(pictureLowPolyActivity.getString(R.string.已保存到) + path4);
                dialog4.setBackgroundColorInt(pictureLowPolyActivity.getResources().getColor(R.color.success));
                dialog4.show();
                break;
            case 10:
                //铅笔素描回调
                PictureSketchActivity pictureSketchActivity = (PictureSketchActivity) this.activity;
                String path12 = this.savedPath;
                Intent mediaScanIntent13 = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                mediaScanIntent13.setData(uri);
                pictureSketchActivity.sendBroadcast(mediaScanIntent13);
                UiHelper.loadingDialog.dismiss();
                Alerter dialog13 = Alerter.create(pictureSketchActivity);
                dialog13.setTitle(R.string.保存成功);
                dialog13.setText(pictureSketchActivity.getString(R.string.已保存到) + path12);
                dialog13.setBackgroundColorInt(pictureSketchActivity.getResources().getColor(R.color.success));
                dialog13.show();
                break;
            // Any action not matched above, 11 included, arrives here and is cast to
            // PictureWaterActivity.
            default:
                //添加水印回调
                PictureWaterActivity pictureWaterActivity = (PictureWaterActivity) this.activity;
                String path13 = this.savedPath;
                Intent mediaScanIntent14 = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                mediaScanIntent14.setData(uri);
                pictureWaterActivity.sendBroadcast(mediaScanIntent14);
                UiHelper.loadingDialog.dismiss();
                Alerter dialog14 = Alerter.create(pictureWaterActivity);
                dialog14.setTitle(R.string.保存成功);
                dialog14.setText(pictureWaterActivity.getString(R.string.已保存到) + path13);
                dialog14.setBackgroundColorInt(pictureWaterActivity.getResources().getColor(R.color.success));
                dialog14.show();
                break;
        }

    }
}
