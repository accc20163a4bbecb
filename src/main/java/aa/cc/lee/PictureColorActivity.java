/*
 * Lets the user sample a colour from a chosen picture. onActivityResult loads the image picked
 * under request 101 into img through BitmapLoader, with 1024 by 1024 arguments. The touch listener
 * on img passes every down and move position to pickColor. pickColor inverts img's image matrix to
 * find the bitmap pixel under the finger, tints card with it and writes its hex code in textView.
 * Tapping card copies that text to the clipboard and shows a success alert.
 */
package aa.cc.lee;

import aa.leke.zz.R;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import app.dialog.BitmapLoader;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.gyf.immersionbar.ImmersionBar;
import com.tapadoo.alerter.Alerter;

/**
 * Picks a colour from a picture: button1 chooses the picture, a touch on img reads the pixel
 * under the finger, card shows the colour and textView its #RRGGBB value; tapping card copies it.
 */
public class PictureColorActivity extends AppCompatActivity {
    @BindView(R.id.root)
    public ViewGroup root;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.button1)
    public MaterialButton button1;
    @BindView(R.id.img)
    public ImageView img;
    @BindView(R.id.card)
    public MaterialCardView card;
    @BindView(R.id.textView)
    public TextView textView;

    public final Intent pickImageIntent = new Intent(Intent.ACTION_PICK).setType("image/*");

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 101 && resultCode == RESULT_OK && data != null && data.getData() != null) {
            TransitionManager.beginDelayedTransition(root, new AutoTransition());
            img.setVisibility(View.VISIBLE);
            // The bitmap shown here is the only one pickColor samples, so pixel coordinates refer
            // to this loaded copy, not to the file.
            img.setImageBitmap(BitmapLoader.loadBitmap(this, data.getData(), 1024, 1024));
        }
    }

    /**
     * The lint warning is suppressed because the touch listener consumes events without calling
     * performClick.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picture_color);
        ButterKnife.bind(this);
        ImmersionBar statusBar = ImmersionBar.with(this);
        statusBar.statusBarDarkFont(true);
        statusBar.statusBarColor(R.color.appbarColor);
        statusBar.navigationBarColor(R.color.backgroundColor);
        statusBar.fitsSystemWindows(true);
        statusBar.init();
        toolbar.setTitle(getString(R.string.图片取色));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
        button1.setOnClickListener(v -> startActivityForResult(pickImageIntent, 101));
        img.setOnTouchListener((v, event) -> {
            // Handling moves as well as downs makes the colour follow a drag.
            if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
                pickColor(event.getX(), event.getY());
            }
            // Returning true for every event, including ones ignored above, consumes ACTION_DOWN.
            // Only then do the following moves reach this listener.
            return true;
        });
        card.setOnClickListener(v -> {
            ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            // The label is only the clip's description; the content is textView's current text.
            cmb.setPrimaryClip(ClipData.newPlainText("clipboard", textView.getText().toString()));
            Alerter dialog = Alerter.create(this);
            dialog.setTitle(R.string.复制成功);
            dialog.setText(R.string.已成功将内容复制到剪切板);
            // setBackgroundColorInt needs a resolved colour value, so the resource is looked up
            // rather than passing its id.
            dialog.setBackgroundColorInt(getResources().getColor(R.color.success));
            dialog.show();
        });
    }

    /** Maps the touch point through the image matrix back to a pixel of the bitmap. */
    public void pickColor(float x, float y) {
        // With no drawable, or one that is not a BitmapDrawable, there are no pixels to read, so
        // the touch is ignored.
        if (!(img.getDrawable() instanceof BitmapDrawable)) {
            return;
        }
        Bitmap bitmap = ((BitmapDrawable) img.getDrawable()).getBitmap();
        Matrix inverse = new Matrix();
        // The image matrix maps bitmap coordinates into the view's padded content box, and its
        // inverse maps a touch back. If the matrix cannot be inverted, invert returns false and
        // inverse stays the identity.
        img.getImageMatrix().invert(inverse);
        // Padding is removed first because the matrix is relative to the content box. With left
        // padding 16 and a touch at x = 100, the point mapped is 84.
        float[] point = {x - img.getPaddingLeft(), y - img.getPaddingTop()};
        inverse.mapPoints(point);
        // The cast truncates toward zero, so -0.5 becomes 0 and passes the bounds check. Points
        // further outside are rejected below.
        int px = (int) point[0];
        int py = (int) point[1];
        if (px < 0 || py < 0 || px >= bitmap.getWidth() || py >= bitmap.getHeight()) {
            return;
        }
        int color = bitmap.getPixel(px, py);
        card.setVisibility(View.VISIBLE);
        // OR-ing in 0xFF000000 forces full alpha, so a translucent pixel still shows its colour in
        // the card.
        card.setCardBackgroundColor(color | 0xFF000000);
        // Masking to the low 24 bits drops alpha: 0x80FF8800 prints as #FF8800.
        textView.setText(String.format("#%06X", color & 0xFFFFFF));
    }
}
