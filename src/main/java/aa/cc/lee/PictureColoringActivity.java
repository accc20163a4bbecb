/*
 * Runs the colourizing screen, with the same flow as the clarity screen. onCreate binds the views,
 * styles the bars and toolbar, and routes back, pick and colourize to PictureColoringClickListener
 * by index. onActivityResult keeps the path of the image picked under request 101 in imagePath and
 * reveals card with it. A tap on imageview1 shows a loading dialog before a DispatchRunnable
 * starts on its own thread, keeping that work off the main thread. imagePath and imageBase64 are
 * the state shared with the work started from here.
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
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import app.dialog.UiHelper;
import app.listeners.DispatchRunnable;
import app.listeners.PictureColoringClickListener;
import app.util2.AppUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.gyf.immersionbar.ImmersionBar;

/**
 * Colourizes a black-and-white photo: button1 picks an image (its path shows in lj), button2 runs
 * ColorizeTask, which puts the coloured reply in imageview1 inside card1. Tapping the result saves
 * it under /A乐可/黑白图上色/ (DispatchRunnable kind 9).
 */
public class PictureColoringActivity extends AppCompatActivity {
    @BindView(R.id.root)
    public ViewGroup root;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.button1)
    public MaterialButton button1;
    @BindView(R.id.button2)
    public MaterialButton button2;
    @BindView(R.id.card)
    public MaterialCardView card;
    @BindView(R.id.card1)
    public MaterialCardView card1;
    @BindView(R.id.lj)
    public TextView lj;
    @BindView(R.id.imageview1)
    public ImageView imageview1;

    /** Read by DispatchRunnable for the class initialisation only. */
    public static final int CLASS_INIT;

    static {
        CLASS_INIT = 0;
    }

    /**
     * Only request code 101 is handled in onActivityResult, so this intent must be started with
     * that code.
     */
    public final Intent pickImageIntent = new Intent(Intent.ACTION_PICK).setType("image/*");
    /** File path of the picked image; ColorizeTask reads it and stores its Base64 text. */
    public String imagePath;
    public String imageBase64;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, a null reply or a reply without a Uri skips everything, so an earlier
        // imagePath stays in place.
        if (requestCode == 101 && resultCode == RESULT_OK && data != null && data.getData() != null) {
            Uri uri = data.getData();
            // The content Uri is turned into a file path here. The path, not the Uri, is what the
            // rest of the screen keeps.
            imagePath = AppUtils.getFilePathFromUri(this, uri);
            // Beginning the transition before card becomes visible lets its appearance animate.
            TransitionManager.beginDelayedTransition(root, new AutoTransition());
            card.setVisibility(View.VISIBLE);
            lj.setText(imagePath);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picture_coloring);
        // The binding has to come after setContentView, since the ids are looked up in the layout
        // that call inflates.
        ButterKnife.bind(this);
        ImmersionBar statusBar = ImmersionBar.with(this);
        statusBar.statusBarDarkFont(true);
        statusBar.statusBarColor(R.color.appbarColor);
        statusBar.navigationBarColor(R.color.backgroundColor);
        statusBar.fitsSystemWindows(true);
        // Nothing set on statusBar above takes effect until init.
        statusBar.init();
        toolbar.setTitle(getString(R.string.黑白图上色));
        setSupportActionBar(toolbar);
        // This is safe from null only because setSupportActionBar was called on the line before.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        // 0 back, 1 pick, 2 colourize.
        toolbar.setNavigationOnClickListener(new PictureColoringClickListener(this, 0));
        button1.setOnClickListener(new PictureColoringClickListener(this, 1));
        button2.setOnClickListener(new PictureColoringClickListener(this, 2));
        imageview1.setOnClickListener(v -> {
            // The loading dialog goes up on the main thread first; the runnable then works on a
            // separate thread.
            UiHelper.showLoadingDialog(this);
            new Thread(new DispatchRunnable(this)).start();
        });
    }
}
