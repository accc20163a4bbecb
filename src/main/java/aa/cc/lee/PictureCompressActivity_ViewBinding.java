package aa.cc.lee;

import aa.leke.zz.R;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import binding.ViewFinder;

import butterknife.Unbinder;

import com.google.android.material.button.MaterialButton;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

/**
 * Fills the target's view fields from the inflated layout. Each id must exist in that layout and
 * hold a view of the listed class.
 */
public class PictureCompressActivity_ViewBinding implements Unbinder {
  public PictureCompressActivity_ViewBinding(PictureCompressActivity target, View view) {
    target.root = ViewFinder.find(view, R.ViewId.root, "field 'root'", ViewGroup.class);
    target.toolbar = ViewFinder.find(view, R.ViewId.toolbar, "field 'toolbar'", Toolbar.class);
    target.button1 = ViewFinder.find(view, R.ViewId.button1, "field 'button1'", MaterialButton.class);
    target.button2 = ViewFinder.find(view, R.ViewId.button2, "field 'button2'", MaterialButton.class);
    // The field 'linear' is looked up by the id image, so the view with that id must be a
    // LinearLayout.
    target.linear = ViewFinder.find(view, R.ViewId.image, "field 'linear'", LinearLayout.class);
    target.tp1 = ViewFinder.find(view, R.ViewId.tp1, "field 'tp1'", ImageView.class);
    target.tp2 = ViewFinder.find(view, R.ViewId.tp2, "field 'tp2'", ImageView.class);
    target.seekbar1 = ViewFinder.find(view, R.ViewId.seekbar1, "field 'seekbar1'", DiscreteSeekBar.class);
    target.txt1 = ViewFinder.find(view, R.ViewId.txt1, "field 'txt1'", TextView.class);
    target.txt2 = ViewFinder.find(view, R.ViewId.txt2, "field 'txt2'", TextView.class);
  }
}
