/*
 * Screen titled for low-poly picture generation that lets the user pick an image, shows it and
 * hands the buttons' work to PictureLowPolyClickListener. onCreate binds the views through
 * ButterKnife and styles the system bars. It then gives the navigation icon and three buttons each
 * a listener, told apart by an index from 0 to 3. A picked image comes back through
 * onActivityResult, which keeps the decoded Bitmap in the public loadedBitmap field. The seekbar
 * writes its value into the static SharedConfig.maxSize, which other code can read.
 */
package aa.cc.lee;

import app.listeners.PictureLowPolyClickListener;
import app.listeners.TransitionHelper;
import app.dialog.BitmapLoader;
import androidx.appcompat.app.AppCompatActivity;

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

import com.google.android.material.button.MaterialButton;

import config.SharedConfig;
import com.gyf.immersionbar.ImmersionBar;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

import java.util.List;

public class PictureLowPolyActivity extends AppCompatActivity {

    public static final int DEFAULT_MODE;

    static {
        DEFAULT_MODE = 0;
    }

    /**
     * Null until an image is picked; set afterwards only in onActivityResult.
     */
    public Bitmap loadedBitmap;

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

    @BindView(R.id.button3)
    public MaterialButton button3;

    @BindView(R.id.seekbar1)
    public DiscreteSeekBar seekbar1;

    /**
     * Cleared after each successful load; nothing here ever sets it true.
     */
    public boolean isProcessing;

    {
        loadedBitmap = null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only request code 101 with RESULT_OK and a non-null Intent. A cancelled pick
        // leaves the previous bitmap and view state as they were.
        if (requestCode == 101 && resultCode == Activity.RESULT_OK && data != null)
        {
            // Only the first Uri of the returned selection list is used.
            List<Uri> r = data.getParcelableArrayListExtra("extra_result_selection");
            Uri uri = r.get(0);

            TransitionHelper.beginTransition(root);
            img.setVisibility(View.VISIBLE);
            loadedBitmap = BitmapLoader.loadBitmap(this, uri, 1024, 1024);
            // The new bitmap replaces any earlier one in both the field and the ImageView.
            img.setImageBitmap(loadedBitmap);
            isProcessing = false;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picture_lowpoly);
        // Must run after setContentView and before any bound field is used, or root, toolbar, img,
        // the buttons and seekbar1 are still null.
        ButterKnife.bind(this);

        ImmersionBar config = ImmersionBar.with(this);
        config.fitsSystemWindows(true);
        config.statusBarColor(R.color.appbarColor);
        config.navigationBarColor(R.color.backgroundColor);
        config.statusBarDarkFont(true);
        config.init();

        toolbar.setTitle(getString(R.string.LowPoly图片生成));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // Index 0 marks the navigation-icon click and 1 to 3 mark the buttons, so one listener
        // class serves all four.
        toolbar.setNavigationOnClickListener(new PictureLowPolyClickListener(this, 0));

        // maxSize is static and shared, so each creation of this screen resets it to 1200,
        // replacing whatever a previous screen or seekbar left there.
        SharedConfig.maxSize = 1200;

        button1.setOnClickListener(new PictureLowPolyClickListener(this, 1));
        button2.setOnClickListener(new PictureLowPolyClickListener(this, 2));
        button3.setOnClickListener(new PictureLowPolyClickListener(this, 3));

        seekbar1.setOnProgressChangeListener(new DiscreteSeekBar.OnProgressChangeListener()
        {
            @Override
            public void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser)
            {
                // Every change, from the user or from code, overwrites the shared value; sliding
                // to 800 makes maxSize 800.
                SharedConfig.maxSize = value;
            }

            @Override
            public void onStopTrackingTouch(DiscreteSeekBar seekBar)
            {

            }

            @Override
            public void onStartTrackingTouch(DiscreteSeekBar seekBar)
            {

            }
        });
    }

}
