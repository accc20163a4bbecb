/*
 * Lets the user pick an image, converts it to greyscale pixel by pixel and shows the result.
 * onCreate inflates and binds the views, styles the system bars and toolbar, and hands clicks to
 * PictureGreyClickListener with codes 0, 1 and 2. onActivityResult takes the picker's answer for
 * request 101, decodes the first chosen Uri through BitmapLoader, and stores the grey copy in
 * greyBitmap before displaying it.
 */
package aa.cc.lee;

import androidx.appcompat.app.AppCompatActivity;
import app.dialog.BitmapLoader;
import app.listeners.PictureGreyClickListener;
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

import com.gyf.immersionbar.ImmersionBar;

public class PictureGreyActivity extends AppCompatActivity {

	@BindView(R.id.img)
    public ImageView img;
	@BindView(R.id.root)
    public ViewGroup root;
	@BindView(R.id.toolbar)
    public Toolbar toolbar;
	@BindView(R.id.button1)
    public MaterialButton button1;
	@BindView(R.id.button2)
    public MaterialButton button2;
    
	/**
	 * Stays null until an image has been converted, and each later conversion replaces it.
	 */
	public Bitmap greyBitmap=null;
	public static final int NONE=0;
	
	@Override
	public void onActivityResult(int request, int result, Intent data){
		super.onActivityResult(request, result, data);
		int i, j;
		// Only request 101 with result -1 (Activity.RESULT_OK) and a non-null Intent is handled;
		// any other result, such as a cancelled pick, leaves the screen and greyBitmap unchanged.
		if (request == 101) {
            if (result == -1 && data != null) {
                ArrayList<Uri> selectedUri = data.getParcelableArrayListExtra("extra_result_selection");
				// Only the first selected Uri is used.
				Uri uri = selectedUri.get(0);
				TransitionHelper.beginTransition(root);
				img.setVisibility(View.VISIBLE);
				Bitmap bitmap=BitmapLoader.loadBitmap(this, uri, 1024, 1024);
				if (bitmap != null) {
					int  newWidth = bitmap.getWidth();
					int  newHeight = bitmap.getHeight();
					// Pixels are read row by row into one flat array, so row i, column j sits at
					// index i * newWidth + j.
					int[] pixels = new int[newWidth * newHeight]; 
					int pixel = 0;
					bitmap.getPixels(pixels, 0, newWidth, 0, 0, newWidth, newHeight);
					for (i = 0; i < newHeight; i++){
						for (j = 0; j < newWidth; j++){
							pixel = pixels[i * newWidth + j];
							int red = ((pixel & 0x00FF0000) >> 16); 
							int green = ((pixel & 0x0000FF00) >> 8); 
							int blue = ((pixel & 0x000000FF)); 
							// weighted luminance of the three channels
							int gray = (int)(blue * 0.11 + (green * 0.59 + red * 0.3));

							// Alpha is forced to 0xFF, dropping any transparency. For example,
							// 0xFF804020 gives red 128, green 64, blue 32 and grey 32*0.11 +
							// 64*0.59 + 128*0.3 = 79.68, truncated to 79 and written to all three
							// channels as 0xFF4F4F4F.
							pixel = (0xFF000000 | (gray << 16) | (gray << 8) | gray);
							pixels[i * newWidth + j] = pixel;
						}
					}
					Bitmap newBitmap = Bitmap.createBitmap(newWidth, newHeight, Bitmap.Config.ARGB_8888);
					newBitmap.setPixels(pixels, 0, newWidth, 0, 0, newWidth, newHeight);
					greyBitmap=newBitmap;
					img.setImageBitmap(greyBitmap);
				}
			}
		}
	}

	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
				// The layout must be set before ButterKnife.bind can find the annotated views.
				setContentView(R.layout.activity_picture_grey);
				ButterKnife.bind(this);
				ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(R.color.appbarColor).navigationBarColor(R.color.backgroundColor).statusBarDarkFont(true).init();
				toolbar.setTitle(getString(R.string.图片转黑白));
				setSupportActionBar(toolbar);
				getSupportActionBar().setDisplayHomeAsUpEnabled(true);
				getSupportActionBar().setDisplayShowTitleEnabled(true);
				// The navigation icon gets code NONE (0) and the two buttons get 1 and 2; each
				// listener also receives this activity.
				toolbar.setNavigationOnClickListener(new PictureGreyClickListener(this, NONE));
				button1.setOnClickListener(new PictureGreyClickListener(this, 1));
				button2.setOnClickListener(new PictureGreyClickListener(this, 2));
			}
		}
