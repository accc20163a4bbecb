/*
 * A screen for splitting a GIF into frames. The picker result arrives in onActivityResult, which
 * stores the chosen item in gifUri and gifPath and shows it. Picking and splitting are run by
 * GifClickListener with kinds 1 and 2, so gifUri has to be set before kind 2 has anything to work
 * on. The selection is not saved with the instance state, so it is lost when the activity is
 * recreated.
 */
package aa.cc.lee;

import aa.leke.zz.R;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.listeners.GifClickListener;
import app.listeners.TransitionHelper;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.android.material.button.MaterialButton;
import com.gyf.immersionbar.ImmersionBar;
import com.zhihu.matisse.Matisse;

import java.util.List;

/**
 * GIF frame split: button1 picks a GIF (request 101; its path in fileNameLabel, the animation in
 * img), button2 writes every frame as a picture (GifClickListener, GifExportTask).
 */
public class GifActivity extends AppCompatActivity {
    @BindView(R.id.root)
    public ViewGroup root;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.button1)
    public MaterialButton button1;
    @BindView(R.id.button2)
    public MaterialButton button2;
    @BindView(R.id.lj)
    public TextView fileNameLabel;
    @BindView(R.id.img)
    public ImageView img;

    /** Read by the listeners for the class initialisation only. */
    public static final int ZERO;

    static {
        // Assigned in a static block rather than inline, so it is not a compile-time constant and
        // readers load it from the class at run time.
        ZERO = 0;
    }

    /** The picked GIF; GifExportTask reads its frames. */
    public Uri gifUri;
    /**
     * May stay null while gifUri is set, when the picker returns no file path.
     */
    public String gifPath;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only request 101 with an OK result and non-null data; cancelling the picker
        // leaves the previous selection in place.
        if (requestCode == 101 && resultCode == RESULT_OK && data != null) {
            List<Uri> uris = Matisse.obtainResult(data);
            List<String> paths = Matisse.obtainPathResult(data);
            // An empty pick returns before anything changes; when several items come back, only
            // the first is used.
            if (uris.isEmpty()) {
                return;
            }
            gifUri = uris.get(0);
            // The path list is read separately and may be empty.
            gifPath = paths.isEmpty() ? null : paths.get(0);
            // Started before the visibility change so that the change is animated.
            TransitionHelper.beginTransition(root);
            img.setVisibility(View.VISIBLE);
            // Glide decodes it as an animated GIF from the URI, not from the path.
            Glide.with(this).asGif().load(gifUri).into(img);
            // Falls back to the URI text when the pick came with no file path.
            fileNameLabel.setText(gifPath != null ? gifPath : String.valueOf(gifUri));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gif);
        ButterKnife.bind(this);
        ImmersionBar statusBar = ImmersionBar.with(this);
        statusBar.statusBarDarkFont(true);
        statusBar.statusBarColor(R.color.appbarColor);
        statusBar.navigationBarColor(R.color.backgroundColor);
        statusBar.fitsSystemWindows(true);
        statusBar.init();
        toolbar.setTitle(getString(R.string.GIF图片分解));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        // 0 back, 1 pick, 2 split.
        toolbar.setNavigationOnClickListener(new GifClickListener(this, 0));
        button1.setOnClickListener(new GifClickListener(this, 1));
        button2.setOnClickListener(new GifClickListener(this, 2));
    }
}
