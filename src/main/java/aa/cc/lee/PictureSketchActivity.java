/*
 * Shows a picked image with a sketch look. onCreate inflates the layout, binds the views through
 * ButterKnife, styles the system bars and toolbar, and hands the navigation icon and both buttons
 * to PictureSketchClickListener. When a result arrives for request code 101, onActivityResult
 * decodes the first chosen Uri into the bitmap field and shows it through Glide with a GPU sketch
 * filter. The bitmap field is public and the listener receives this activity, so the two share the
 * decoded image.
 */
package aa.cc.lee;

import androidx.appcompat.app.AppCompatActivity;
import app.dialog.BitmapLoader;
import app.listeners.PictureSketchClickListener;
import app.listeners.TransitionHelper;

import aa.leke.zz.R;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.android.material.button.MaterialButton;

import java.util.ArrayList;

import com.gyf.immersionbar.ImmersionBar;

public class PictureSketchActivity extends AppCompatActivity {
    public static final int DEFAULT_INDEX = 0;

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
     * Stays null until a result is handled, so any reader has to allow for null. It keeps the
     * image before filtering, because the sketch effect is applied only to the copy Glide draws
     * into img.
     */
    public Bitmap bitmap = null;
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A different request code, a non-OK result or a missing data intent falls through after
        // the super call and changes nothing.
        if (requestCode == 101
                && resultCode == Activity.RESULT_OK
                && data != null) {
            ArrayList<Uri> result = data.getParcelableArrayListExtra("extra_result_selection");
            Uri uri = result.get(0);
            TransitionHelper.beginTransition(root);
            img.setVisibility(View.VISIBLE);
            bitmap = BitmapLoader.loadBitmap(this, uri, 1024, 1024);
            Glide.with(this).asBitmap().load(bitmap).apply(com.bumptech.glide.request.RequestOptions.diskCacheStrategyOf(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)).apply(com.bumptech.glide.request.RequestOptions.bitmapTransform(new jp.wasabeef.glide.transformations.gpu.SketchFilterTransformation())).into(img);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picture_sketch);
        // Binding has to follow setContentView, because the generated binding looks the views up
        // in the layout that was just inflated.
        ButterKnife.bind(this);
        ImmersionBar statusBar = ImmersionBar.with(this);
        statusBar.fitsSystemWindows(true);
        statusBar.statusBarColor(R.color.appbarColor);
        statusBar.navigationBarColor(R.color.backgroundColor);
        statusBar.statusBarDarkFont(true);
        statusBar.init();
        toolbar.setTitle(getString(R.string.图片转素描图));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        // The index tells PictureSketchClickListener which view was tapped: 0 is navigation, 1 is
        // button1, 2 is button2.
        toolbar.setNavigationOnClickListener(new PictureSketchClickListener(this,0));
        button1.setOnClickListener(new PictureSketchClickListener(this,1));
        button2.setOnClickListener(new PictureSketchClickListener(this,2));
    }
}
