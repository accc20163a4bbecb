package aa.cc.lee;

import aa.leke.zz.R;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import binding.ViewFinder;

import butterknife.Unbinder;

import com.google.android.material.button.MaterialButton;

/**
 * Fills the target's view fields. Every id must be present in the layout and match the listed
 * class.
 */
public class PictureGreyActivity_ViewBinding implements Unbinder {
  public PictureGreyActivity_ViewBinding(PictureGreyActivity target, View view) {
    target.root = ViewFinder.find(view, R.ViewId.root, "field 'root'", ViewGroup.class);
    target.toolbar = ViewFinder.find(view, R.ViewId.toolbar, "field 'toolbar'", Toolbar.class);
    target.img = ViewFinder.find(view, R.ViewId.img, "field 'img'", ImageView.class);
    target.button1 = ViewFinder.find(view, R.ViewId.button1, "field 'button1'", MaterialButton.class);
    target.button2 = ViewFinder.find(view, R.ViewId.button2, "field 'button2'", MaterialButton.class);
  }
}
