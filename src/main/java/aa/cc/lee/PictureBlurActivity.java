/*
 * Shows a user-picked image blurred with Blurry and lets a seekbar set the blur radius. onCreate
 * binds the views, styles the system bars and toolbar, and routes the navigation icon and the two
 * buttons to PictureBlurClickListener with codes 0, 1 and 2. A result for request 101 loads the
 * first chosen Uri into sourceBitmap and blurs it into img. Releasing the seekbar blurs
 * sourceBitmap again at the new radius.
 */
package aa.cc.lee;

import androidx.appcompat.app.AppCompatActivity;

import app.dialog.BitmapLoader;

import app.listeners.PictureBlurClickListener;
import app.listeners.TransitionHelper;

import aa.leke.zz.R;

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

import java.util.ArrayList;

import jp.wasabeef.blurry.Blurry;

import com.gyf.immersionbar.ImmersionBar;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

public class PictureBlurActivity extends AppCompatActivity {
	@BindView(R.id.root) public ViewGroup root;
	@BindView(R.id.toolbar) public Toolbar toolbar;
	@BindView(R.id.button1) public MaterialButton button1;
    @BindView(R.id.button2) public MaterialButton button2;
	@BindView(R.id.img) public ImageView img;
	@BindView(R.id.seekbar1) public DiscreteSeekBar seekbar1;
	
	public static final int defaultProgress = 0;
	/**
	 * Holds the unblurred image so each re-blur starts from the original rather than from an
	 * already blurred copy; it stays null until a result arrives.
	 */
	public Bitmap sourceBitmap = null;
	// The picked image; the blur button asks for one first.
	public Uri selectedImage = null;
	
	@Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);   
		// A cancelled or foreign result leaves the current image and bitmap unchanged.
		if (requestCode == 101 && resultCode == RESULT_OK && data != null) {
			ArrayList<Uri> selected = data.getParcelableArrayListExtra("extra_result_selection");
			// Only the first Uri of the selection is used.
			Uri iages = selected.get(0);
			selectedImage = iages;

			TransitionHelper.beginTransition(root);
            img.setVisibility(View.VISIBLE);
			// Kept in sourceBitmap so the seekbar handler can re-blur without loading the Uri
			// again.
			sourceBitmap = BitmapLoader.loadBitmap(this, iages, 1024, 1024);
			
			// The radius is the seekbar's current value, so a slider moved before picking already
			// applies to the new image.
			Blurry.with(this).radius(seekbar1.getProgress()).async().from(sourceBitmap).into(img);   
		}     
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picture_blur);
		// Must follow setContentView, because the binding looks the views up in the inflated
		// layout.
		ButterKnife.bind(this);
		ImmersionBar statusBar = ImmersionBar.with(this);
		statusBar.statusBarDarkFont(true);
		statusBar.statusBarColor(R.color.appbarColor);
		statusBar.navigationBarColor(R.color.backgroundColor);
		statusBar.fitsSystemWindows(true);
		// The settings above take effect only when init runs.
		statusBar.init();
			
			toolbar.setTitle(getString(R.string.毛玻璃图片生成));
        setSupportActionBar(toolbar);
		// getSupportActionBar returns the toolbar's bar only after setSupportActionBar.
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowTitleEnabled(true);	
    
		toolbar.setNavigationOnClickListener(new PictureBlurClickListener(this, 0));
		button1.setOnClickListener(new PictureBlurClickListener(this, 1));
		button2.setOnClickListener(new PictureBlurClickListener(this, 2));

		seekbar1.setOnProgressChangeListener(new DiscreteSeekBar.OnProgressChangeListener(){
				@Override
				public void onStartTrackingTouch(DiscreteSeekBar seekBar){

				}

				@Override
				public void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser)
				{ 

				}

				@Override
				public void onStopTrackingTouch(DiscreteSeekBar seekBar)
				{
					// Blurring runs only on release, not on every progress step, and is skipped
					// until an image has been picked.
					if (sourceBitmap != null) {
						Blurry.with(PictureBlurActivity.this).radius(seekbar1.getProgress()).async().from(sourceBitmap).into(img);
					}
				}
			});
    }

}
