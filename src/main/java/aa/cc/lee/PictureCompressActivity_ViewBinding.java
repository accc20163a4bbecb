/*
 * Looks up ten views of an inflated layout by id and assigns them to fields of a
 * PictureCompressActivity. Each lookup goes through ButterKnife's Utils, which throws an exception
 * naming the quoted field if the id is absent or the view has another type. All the work happens
 * in the constructor, so the view must already be inflated, and unbind releases nothing.
 */
package aa.cc.lee;

import aa.leke.zz.R;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.google.android.material.button.MaterialButton;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

public class PictureCompressActivity_ViewBinding implements Unbinder {
  public PictureCompressActivity_ViewBinding(PictureCompressActivity target, View view) {
    target.root = Utils.findRequiredViewAsType(view, R.id.root, "field 'root'", ViewGroup.class);
    target.toolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.button1 = Utils.findRequiredViewAsType(view, R.id.button1, "field 'button1'", MaterialButton.class);
    target.button2 = Utils.findRequiredViewAsType(view, R.id.button2, "field 'button2'", MaterialButton.class);
    // The field linear is filled from the view whose id is image, not an id named linear, so the
    // layout must keep a LinearLayout under that id.
    target.linear = Utils.findRequiredViewAsType(view, R.id.image, "field 'linear'", LinearLayout.class);
    target.tp1 = Utils.findRequiredViewAsType(view, R.id.tp1, "field 'tp1'", ImageView.class);
    target.tp2 = Utils.findRequiredViewAsType(view, R.id.tp2, "field 'tp2'", ImageView.class);
    target.seekbar1 = Utils.findRequiredViewAsType(view, R.id.seekbar1, "field 'seekbar1'", DiscreteSeekBar.class);
    target.txt1 = Utils.findRequiredViewAsType(view, R.id.txt1, "field 'txt1'", TextView.class);
    target.txt2 = Utils.findRequiredViewAsType(view, R.id.txt2, "field 'txt2'", TextView.class);
  }

  @Override
  public void unbind() {
  }
}
