/*
 * Collects the two pictures for the hidden-picture tool and keeps the flags its click listener and
 * save step rely on. onActivityResult handles both picks alike: it loads the first Matisse Uri
 * through BitmapLoader with 1024 by 1024 arguments. Depending on the request code, it then stores
 * the bitmap in firstBitmap or secondBitmap, sets the matching ready flag and shows it in tp1 or
 * tp2. onCreate binds the views, styles the bars and routes back, both picks and fab to
 * PictureHideClickListener by index.
 */
package aa.cc.lee;

import aa.leke.zz.R;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.dialog.BitmapLoader;
import app.listeners.PictureHideClickListener;
import app.listeners.TransitionHelper;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.gyf.immersionbar.ImmersionBar;
import com.zhihu.matisse.Matisse;

import java.util.List;

/**
 * Hidden ("phantom") picture: button1 picks the picture seen on a white background (request 101,
 * tp1), button2 the one seen on black (request 102, tp2); fab merges them through
 * PictureHideController and saves the result (BitmapSaveRunnable).
 */
public class PictureHideActivity extends AppCompatActivity {
    @BindView(R.id.root)
    public ViewGroup root;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.button1)
    public MaterialButton button1;
    @BindView(R.id.button2)
    public MaterialButton button2;
    @BindView(R.id.fab)
    public ExtendedFloatingActionButton fab;
    @BindView(R.id.tp1)
    public ImageView tp1;
    @BindView(R.id.tp2)
    public ImageView tp2;

    /** Read by the listeners for the class initialisation only. */
    public static final int ZERO;

    static {
        ZERO = 0;
    }

    public Bitmap firstBitmap;
    public Bitmap secondBitmap;
    /** Both must be true before fab starts; fab clears them so one pair is merged once. */
    public boolean firstImageReady;
    public boolean secondImageReady;
    /** Set by BitmapSaveRunnable when the merged picture exists and its save has begun. */
    public boolean imageGenerated;
    public boolean saveStarted;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks end here for both request codes, so an earlier picture and its ready
        // flag stay as they were.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        List<Uri> uris = Matisse.obtainResult(data);
        // An empty selection is treated like a cancel.
        if (uris.isEmpty()) {
            return;
        }
        Bitmap bitmap = BitmapLoader.loadBitmap(this, uris.get(0), 1024, 1024);
        // A failed load leaves the slot untouched. The flag stays false for a first pick, and a
        // repeat pick keeps the previous bitmap.
        if (bitmap == null) {
            return;
        }
        // The transition begins before any visibility change so the new image animates in.
        TransitionHelper.beginTransition(root);
        // A request code other than 101 or 102 still starts the transition but changes nothing.
        if (requestCode == 101) {
            // Picking again for the same slot replaces the bitmap and keeps its flag true, so fab
            // uses the newest choice.
            firstBitmap = bitmap;
            firstImageReady = true;
            tp1.setVisibility(View.VISIBLE);
            tp1.setImageBitmap(bitmap);
        } else if (requestCode == 102) {
            secondBitmap = bitmap;
            secondImageReady = true;
            tp2.setVisibility(View.VISIBLE);
            tp2.setImageBitmap(bitmap);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picture_hide);
        ButterKnife.bind(this);
        ImmersionBar statusBar = ImmersionBar.with(this);
        statusBar.statusBarDarkFont(true);
        statusBar.statusBarColor(R.color.appbarColor);
        statusBar.navigationBarColor(R.color.backgroundColor);
        statusBar.fitsSystemWindows(true);
        statusBar.init();
        toolbar.setTitle(getString(R.string.隐藏图制作));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        // 0 back, 1 first picture, 2 second picture, 3 merge and save.
        toolbar.setNavigationOnClickListener(new PictureHideClickListener(this, 0));
        button1.setOnClickListener(new PictureHideClickListener(this, 1));
        button2.setOnClickListener(new PictureHideClickListener(this, 2));
        fab.setOnClickListener(new PictureHideClickListener(this, 3));
    }
}
