package aa.cc.lee;

import binding.ViewFinder;

import aa.leke.zz.R;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.google.android.material.button.MaterialButton;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

public class PictureBlurActivity_ViewBinding implements Unbinder {
  public PictureBlurActivity_ViewBinding(PictureBlurActivity target, View source) {
	// 视图绑定

	target.root = ViewFinder.findRequiredViewAsType(source, R.ViewId.root, "field 'root'", ViewGroup.class);
	target.toolbar = ViewFinder.findRequiredViewAsType(source, R.ViewId.toolbar, "field 'toolbar'", Toolbar.class);
	target.img = ViewFinder.findRequiredViewAsType(source, R.ViewId.img, "field 'img'", ImageView.class);
	target.button1 = ViewFinder.findRequiredViewAsType(source, R.ViewId.button1, "field 'button1'", MaterialButton.class);
	target.button2 = ViewFinder.findRequiredViewAsType(source, R.ViewId.button2, "field 'button2'", MaterialButton.class);
	target.seekbar1 = ViewFinder.findRequiredViewAsType(source, R.ViewId.seekbar1, "field 'seekbar1'", DiscreteSeekBar.class);
  }
}
