/*
 * Draws a text watermark over a picked picture and previews it live. sourceBitmap holds the
 * unmarked picture set by onActivityResult. drawWater rebuilds the preview from it on every call,
 * reading the text field, waterColor, tiled and the three seekbars, so each control's listener
 * only calls drawWater. The colour card's listener is handed this activity. The save card checks
 * for a picture and for all-files access, then starts a DispatchRunnable on a new thread.
 */
package aa.cc.lee;

import aa.leke.zz.R;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.dialog.BitmapLoader;
import app.dialog.UiHelper;
import app.listeners.DispatchRunnable;
import app.listeners.PictureWaterClickListener;
import app.listeners.TransitionHelper;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.zhihu.matisse.Matisse;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

import java.util.List;

/**
 * Text watermark: xztp picks the picture, the text comes from textInputEditText, ys chooses its
 * colour (PictureWaterClickListener kind 2), seekbar1 its size, seekbar2 its opacity, seekbar3
 * its angle; toggle chooses one mark in the corner (first button) or marks over the whole
 * picture. img shows the result at once; ys1 saves it under /A乐可/图片水印/ (DispatchRunnable
 * kind 13).
 */
public class PictureWaterActivity extends AppCompatActivity {
    @BindView(R.id.root)
    public ViewGroup root;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.xztp)
    public MaterialButton xztp;
    @BindView(R.id.ys)
    public MaterialCardView ys;
    @BindView(R.id.ys1)
    public MaterialCardView ys1;
    @BindView(R.id.img)
    public ImageView img;
    @BindView(R.id.toggle)
    public MaterialButtonToggleGroup toggle;
    @BindView(R.id.textInputLayout)
    public TextInputLayout textInputLayout;
    @BindView(R.id.textInputEditText)
    public TextInputEditText textInputEditText;
    @BindView(R.id.seekbar1)
    public DiscreteSeekBar seekbar1;
    @BindView(R.id.seekbar2)
    public DiscreteSeekBar seekbar2;
    @BindView(R.id.seekbar3)
    public DiscreteSeekBar seekbar3;

    /** Read by DialogClickListener for the class initialisation only. */
    public static final int mode;

    static {
        mode = 0;
    }

    /** Colour of the watermark text; the colour dialog opens at it. */
    public int waterColor = Color.WHITE;
    /** The picked picture without any watermark; null until one is picked. */
    public Bitmap sourceBitmap;
    /** true: marks over the whole picture; false: one mark in the lower right corner. */
    public boolean tiled;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 101 with a confirmed result is handled; a cancelled pick keeps the
        // previous picture and preview.
        if (requestCode == 101 && resultCode == RESULT_OK && data != null) {
            List<Uri> uris = Matisse.obtainResult(data);
            if (uris.isEmpty()) {
                return;
            }
            // The new picture replaces the old unmarked one, and drawWater applies the current
            // settings to it.
            sourceBitmap = BitmapLoader.loadBitmap(this, uris.get(0), 1024, 1024);
            TransitionHelper.beginTransition(root);
            img.setVisibility(View.VISIBLE);
            drawWater();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picture_water);
        ButterKnife.bind(this);
        ImmersionBar statusBar = ImmersionBar.with(this);
        statusBar.statusBarDarkFont(true);
        statusBar.statusBarColor(R.color.appbarColor);
        statusBar.navigationBarColor(R.color.backgroundColor);
        statusBar.fitsSystemWindows(true);
        statusBar.init();
        toolbar.setTitle(getString(R.string.图片水印));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        // 0 back, 1 pick, 2 colour.
        toolbar.setNavigationOnClickListener(new PictureWaterClickListener(this, 0));
        xztp.setOnClickListener(new PictureWaterClickListener(this, 1));
        ys.setOnClickListener(new PictureWaterClickListener(this, 2));
        // Shows the starting white on the colour card before any picture exists.
        ys.setCardBackgroundColor(waterColor);
        ys1.setOnClickListener(v -> {
            // With no picture there is nothing to save, so the tap does nothing.
            if (sourceBitmap == null) {
                return;
            }
            // Without all-files access the tap only asks for it, so after granting it the user
            // must tap again to save.
            if (!UiHelper.hasAllFilesAccess(this)) {
                UiHelper.requestAllFilesAccess(this);
            } else {
                UiHelper.showLoadingDialog(this);
                new Thread(new DispatchRunnable(this)).start();
            }
        });
        // The text size in pixels runs from 10 to 200 and starts at 48.
        seekbar1.setMin(10);
        seekbar1.setMax(200);
        seekbar1.setProgress(48);
        // Opacity is the paint alpha, from 0 fully transparent to 255 opaque, starting at 160.
        seekbar2.setMin(0);
        seekbar2.setMax(255);
        seekbar2.setProgress(160);
        // The angle in degrees runs from 0 to 360 and starts unrotated.
        seekbar3.setMin(0);
        seekbar3.setMax(360);
        seekbar3.setProgress(0);
        // One listener serves all three seekbars and is attached after their starting values are
        // set; sourceBitmap is still null here, so an early redraw would only recolour the card.
        DiscreteSeekBar.OnProgressChangeListener redraw = new DiscreteSeekBar.OnProgressChangeListener() {
            @Override
            public void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser) {
                drawWater();
            }

            @Override
            public void onStartTrackingTouch(DiscreteSeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(DiscreteSeekBar seekBar) {
            }
        };
        seekbar1.setOnProgressChangeListener(redraw);
        seekbar2.setOnProgressChangeListener(redraw);
        seekbar3.setOnProgressChangeListener(redraw);
        toggle.addOnButtonCheckedListener((group, checkedId, isChecked) -> {
            if (isChecked) {
                // Only the checked event counts, so unchecking the previous button does not change
                // the mode; the first child gives the corner mark and any other button tiles.
                tiled = group.getChildCount() > 0 && group.getChildAt(0).getId() != checkedId;
                drawWater();
            }
        });
        textInputEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Clears any error shown on the field as soon as the user types again.
                textInputLayout.setErrorEnabled(false);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Redraws after every edit, so the preview follows the text one character at a
                // time.
                drawWater();
            }
        });
    }

    /** Draws the mark on a copy of sourceBitmap into img; also called after a colour change. */
    public void drawWater() {
        // The card is recoloured before the null check, so a colour chosen before any picture
        // still shows on it.
        ys.setCardBackgroundColor(waterColor);
        if (sourceBitmap == null) {
            return;
        }
        // A fresh mutable copy on each call keeps marks from piling up on sourceBitmap; with empty
        // text the preview is just this copy.
        Bitmap out = sourceBitmap.copy(Bitmap.Config.ARGB_8888, true);
        String text = String.valueOf(textInputEditText.getText());
        if (!TextUtils.isEmpty(text)) {
            Canvas canvas = new Canvas(out);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(waterColor);
            // Alpha is set after setColor because setColor also takes alpha from the colour, which
            // would override the seekbar value.
            paint.setAlpha(seekbar2.getProgress());
            paint.setTextSize(seekbar1.getProgress());
            float textWidth = paint.measureText(text);
            float angle = seekbar3.getProgress();
            if (tiled) {
                // The spacing follows the text size: with size 48 and a text 200 wide, marks
                // repeat every 296 px across and 192 px down.
                float stepX = textWidth + paint.getTextSize() * 2;
                float stepY = paint.getTextSize() * 4;
                canvas.save();
                canvas.rotate(angle, out.getWidth() / 2f, out.getHeight() / 2f);
                // The rotated grid covers the diagonal so no corner stays empty.
                int reach = (int) Math.hypot(out.getWidth(), out.getHeight());
                // Both axes run from -reach to just under 2 * reach. For an 800 x 600 picture
                // reach is 1000, so the grid spans -1000 to under 2000 and still covers the canvas
                // after turning about its centre.
                for (float y = -reach; y < reach * 2; y += stepY) {
                    for (float x = -reach; x < reach * 2; x += stepX) {
                        canvas.drawText(text, x, y, paint);
                    }
                }
                canvas.restore();
            } else {
                // The baseline sits half a text size in from the right and bottom edges: a 1024 x
                // 768 picture with size 48 and a 200-wide text gives x 800 and y 744.
                float x = out.getWidth() - textWidth - paint.getTextSize() / 2;
                float y = out.getHeight() - paint.getTextSize() / 2;
                canvas.save();
                // Turning about the middle of the baseline rotates the mark in place instead of
                // swinging it around the canvas origin.
                canvas.rotate(angle, x + textWidth / 2, y);
                canvas.drawText(text, x, y, paint);
                canvas.restore();
            }
        }
        img.setImageBitmap(out);
    }
}
