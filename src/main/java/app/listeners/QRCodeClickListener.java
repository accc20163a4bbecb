/*
 * Handles the clicks of a QR code screen, with each instance bound to one action code. Code 0 goes
 * back, and 1 opens an image picker after a storage permission check. Codes 2 and 3 edit the
 * background and foreground colours through a colour wheel dialog. Any other code checks the text
 * and previews the encoded QR bitmap in a dialog. All the state it reads, such as the colour
 * strings, logo, text field and seek bar, lives on the QRCodeActivity, which the permission
 * callback and the confirm listeners also receive.
 */
package app.listeners;

import aa.cc.lee.QRCodeActivity;
import aa.leke.zz.R;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;
import app.dialog.QrCodeEncoder;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;
import com.hjq.permissions.XXPermissions;

import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.SelectionCreator;

import app.util2.ViewUtils;

import java.util.HashSet;

public final class QRCodeClickListener implements View.OnClickListener {

    /**
     * Fixed per instance, so the button an instance is attached to decides which branch onClick
     * runs, and one class serves several buttons.
     */
    public final int action;
    public final QRCodeActivity activity;

    public QRCodeClickListener(QRCodeActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                activity.onBackPressed();
                return;
            case 1:
                // Ask for storage access before opening the image picker.
                if (!XXPermissions.isGranted(activity, "android.permission.MANAGE_EXTERNAL_STORAGE")) {
                    XXPermissions request = XXPermissions.with(activity);
                    request.permission("android.permission.MANAGE_EXTERNAL_STORAGE");
                    request.request(new QRCodePermissionCallback(activity));
                } else {
                    HashSet<MimeType> types = new HashSet<>();
                    types.add(MimeType.GIF);
                    types.add(MimeType.PNG);
                    types.add(MimeType.JPEG);
                    SelectionCreator pickerBuilder = Matisse.from(activity).choose(types);
                    pickerBuilder.countable(true);
                    pickerBuilder.maxSelectable(1);
                    // ViewUtils.dpToPx turns 120 dp into the pixel value that gridExpectedSize
                    // takes.
                    pickerBuilder.gridExpectedSize(ViewUtils.dpToPx(120.0F));
                    // -1 equals ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, so the picker's
                    // orientation is left unlocked.
                    pickerBuilder.restrictOrientation(-1);
                    pickerBuilder.thumbnailScale(0.85F);
                    GlideEngine options = new GlideEngine();
                    pickerBuilder.imageEngine(options);
                    // The chosen image comes back to the activity's onActivityResult under request
                    // code 101.
                    pickerBuilder.forResult(101);
                }
                return;
            case 2: {
                // Background colour picker
                Context context = view.getContext();
                ColorPickerDialogBuilder builder = ColorPickerDialogBuilder.with(context);
                builder.setTitle(activity.getString(R.string.背景颜色));
                // Color.parseColor throws IllegalArgumentException unless backgroundColor is a
                // colour string such as "#RRGGBB" or a known colour name.
                builder.initialColor(Color.parseColor(activity.backgroundColor));
                builder.wheelType(ColorPickerView.WHEEL_TYPE.FLOWER);
                builder.density(12);
                builder.setOnColorChangedListener(ColorCallback.ZERO);
                // Index 0 is all that separates this confirm listener from the foreground branch,
                // which passes 1 with the same activity.
                builder.setPositiveButton(activity.getString(R.string.确定), new ColorConfirmListener(activity, 0));
                // The negative button needs no work of its own, because AlertDialog buttons
                // already dismiss the dialog.
                builder.setNegativeButton(activity.getString(R.string.取消), NoOpDialogClickListener.instance);
                builder.showColorEdit(true);
                builder.showColorPreview(false);
                builder.setColorEditTextColor(activity.getResources().getColor(R.color.editTextColor));
                builder.build().show();
                return;
            }
            case 3: {
                // Foreground colour picker
                Context context = view.getContext();
                ColorPickerDialogBuilder builder = ColorPickerDialogBuilder.with(context);
                builder.setTitle(activity.getString(R.string.前景颜色));
                // Same dialog as case 2 except for the title, the starting colour taken from
                // foregroundColor and confirm index 1. foregroundColor must also parse as a colour
                // string.
                builder.initialColor(Color.parseColor(activity.foregroundColor));
                builder.wheelType(ColorPickerView.WHEEL_TYPE.FLOWER);
                builder.density(12);
                builder.setOnColorChangedListener(ColorCallback.ZERO);
                builder.setPositiveButton(activity.getString(R.string.确定), new ColorConfirmListener(activity, 1));
                builder.setNegativeButton(activity.getString(R.string.取消), NoOpDialogClickListener.instance);
                builder.showColorEdit(true);
                builder.showColorPreview(false);
                builder.setColorEditTextColor(activity.getResources().getColor(R.color.editTextColor));
                builder.build().show();
                return;
            }
            default:
                // Preview the generated QR code in a dialog.
                QRCodeActivity qRCodeActivity = activity;
                // Empty text sets an error on the input layout and opens no dialog.
                if (TextUtils.isEmpty(qRCodeActivity.textInputEditText.getText().toString())) {
                    qRCodeActivity.textInputLayout.setError(qRCodeActivity.getString(R.string.请输入二维码内容));
                    qRCodeActivity.textInputLayout.setErrorEnabled(true);
                } else {
                    AlertDialog alertDialog = new MaterialAlertDialogBuilder(qRCodeActivity).create();
                    View view2 = View.inflate(qRCodeActivity, R.layout.dialog_tp, null);
                    alertDialog.setView(view2);
                    alertDialog.show();
                    ImageView imageView = view2.findViewById(R.id.imageView);
                    MaterialButton materialButton1 = view2.findViewById(R.id.button1);
                    MaterialButton materialButton2 = view2.findViewById(R.id.button2);
                    materialButton1.setText(R.string.取消);
                    materialButton1.setBackgroundColor(qRCodeActivity.getResources().getColor(R.color.itemBackColor));
                    materialButton2.setText(R.string.保存);
                    materialButton2.setBackgroundColor(qRCodeActivity.getResources().getColor(R.color.zts));
                    // The seek bar's progress fills both size arguments. The current logo,
                    // possibly null, goes last after the two colour strings.
                    Bitmap qrCode = (qRCodeActivity.logo == null) ?
                            QrCodeEncoder.encode(String.valueOf(qRCodeActivity.textInputEditText.getText()), qRCodeActivity.seekbar1.getProgress(), qRCodeActivity.seekbar1.getProgress(), qRCodeActivity.foregroundColor, qRCodeActivity.backgroundColor, null) :
                            QrCodeEncoder.encode(String.valueOf(qRCodeActivity.textInputEditText.getText()), qRCodeActivity.seekbar1.getProgress(), qRCodeActivity.seekbar1.getProgress(), qRCodeActivity.foregroundColor, qRCodeActivity.backgroundColor, qRCodeActivity.logo);
                    imageView.setImageBitmap(qrCode);
                    materialButton1.setOnClickListener(new DialogDismissListener(alertDialog, 9));
                    // The save button receives the dialog and the image view holding the bitmap.
                    // The cancel button gets the dialog with code 9.
                    materialButton2.setOnClickListener(new ClickActionHandler(qRCodeActivity, alertDialog, imageView));
                    WindowManager.LayoutParams attributes = alertDialog.getWindow().getAttributes();
                    // Integer division happens before the multiplication, so the width is nine
                    // tenths of the screen rounded down to a multiple of 9. For example, 1080 px
                    // gives 1080 / 10 = 108, then 972, and 1085 px also gives 972.
                    attributes.width = qRCodeActivity.getResources().getDisplayMetrics().widthPixels / 10 * 9;
                    alertDialog.getWindow().setAttributes(attributes);
                }
                break;
        }
    }
}
