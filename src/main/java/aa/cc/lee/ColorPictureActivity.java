/*
 * Makes a picture of one solid colour and lets the user save it. onCreate binds the views, styles
 * the bars and toolbar, then paints the starting white through showColor. The picker dialog writes
 * the chosen colour into color and repaints from it, so img shows whatever color holds. Saving
 * first needs all-files access; once granted, a loading dialog is shown and a DispatchRunnable
 * runs on a new thread.
 */
package aa.cc.lee;

import aa.leke.zz.R;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.dialog.UiHelper;
import app.listeners.DispatchRunnable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;
import com.google.android.material.button.MaterialButton;
import com.gyf.immersionbar.ImmersionBar;

/**
 * Solid-colour picture: button1 chooses the colour, img shows a screen-sized picture of it, and
 * button2 saves it under /A乐可/纯色图制作/ (DispatchRunnable kind 3).
 */
public class ColorPictureActivity extends AppCompatActivity {
    @BindView(R.id.root)
    public ViewGroup root;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.img)
    public ImageView img;
    @BindView(R.id.button1)
    public MaterialButton button1;
    @BindView(R.id.button2)
    public MaterialButton button2;

    /**
     * Starts white, so the first picture and the picker's first colour are white; in this class
     * only the dialog's positive button changes it.
     */
    public int color = Color.WHITE;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_color_picture);
        // Must follow setContentView: it fills the @BindView fields from the layout just set, and
        // every later line here uses them.
        ButterKnife.bind(this);
        ImmersionBar statusBar = ImmersionBar.with(this);
        statusBar.statusBarDarkFont(true);
        statusBar.statusBarColor(R.color.appbarColor);
        statusBar.navigationBarColor(R.color.backgroundColor);
        statusBar.fitsSystemWindows(true);
        statusBar.init();
        toolbar.setTitle(getString(R.string.纯色图制作));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
        // Paints once before any choice, so img shows the white picture as soon as the screen
        // opens.
        showColor();
        // The dialog opens on the current colour, so reopening it starts from the last choice;
        // cancelling leaves color and the picture unchanged.
        button1.setOnClickListener(v -> ColorPickerDialogBuilder.with(this)
                .setTitle(getString(R.string.选择颜色))
                .initialColor(color)
                .wheelType(ColorPickerView.WHEEL_TYPE.FLOWER)
                .density(12)
                .setPositiveButton(getString(R.string.确定), (dialog, selectedColor, allColors) -> {
                    // Stored before repainting, because showColor reads the field and not the
                    // dialog's value.
                    color = selectedColor;
                    showColor();
                })
                .setNegativeButton(getString(R.string.取消), (dialog, which) -> { })
                .showColorEdit(true)
                .build()
                .show());
        button2.setOnClickListener(v -> {
            // Without access the tap only asks for it and saves nothing, so the user must tap
            // again after granting it.
            if (!UiHelper.hasAllFilesAccess(this)) {
                UiHelper.requestAllFilesAccess(this);
            } else {
                UiHelper.showLoadingDialog(this);
                // The work runs on a new thread so the main thread stays free while the loading
                // dialog is up.
                new Thread(new DispatchRunnable(this)).start();
            }
        });
    }

    /** A picture of the screen's size filled with color. */
    public void showColor() {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // A new ARGB_8888 bitmap on every call, 4 bytes a pixel: a 1080 × 2340 screen takes
        // 10,108,800 bytes, about 10 MB per colour chosen.
        Bitmap bitmap = Bitmap.createBitmap(metrics.widthPixels, metrics.heightPixels, Bitmap.Config.ARGB_8888);
        // Fills every pixel, alpha included, so a translucent choice gives a translucent picture.
        bitmap.eraseColor(color);
        img.setImageBitmap(bitmap);
    }
}
