/*
 * Connects a PictureWaterActivity to its layout: the constructor looks up twelve views by id
 * inside the source view and stores each, cast to its widget type, in a field of the activity.
 * Every lookup is required, so the layout must already contain all twelve ids.
 */
package aa.cc.lee;

import aa.leke.zz.R;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import butterknife.internal.Utils;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

public class PictureWaterActivity_ViewBinding implements Unbinder {
  /**
   * Each lookup also passes the target field's name, so a missing id or a wrong widget type makes
   * ButterKnife's Utils throw an exception that names that field.
   */
  public PictureWaterActivity_ViewBinding(PictureWaterActivity target, View source) {
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", ViewGroup.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.xztp = Utils.findRequiredViewAsType(source, R.id.xztp, "field 'xztp'", MaterialButton.class);
    target.ys = Utils.findRequiredViewAsType(source, R.id.ys, "field 'ys'", MaterialCardView.class);
    target.ys1 = Utils.findRequiredViewAsType(source, R.id.ys1, "field 'ys1'", MaterialCardView.class);
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    target.toggle = Utils.findRequiredViewAsType(source, R.id.toggle, "field 'toggle'", MaterialButtonToggleGroup.class);
    target.textInputLayout = Utils.findRequiredViewAsType(source, R.id.textInputLayout, "field 'textInputLayout'", TextInputLayout.class);
    target.textInputEditText = Utils.findRequiredViewAsType(source, R.id.textInputEditText, "field 'textInputEditText'", TextInputEditText.class);
    // These three seek bars are the third-party DiscreteSeekBar class, so the layout must declare
    // that widget for these ids.
    target.seekbar1 = Utils.findRequiredViewAsType(source, R.id.seekbar1, "field 'seekbar1'", DiscreteSeekBar.class);
    target.seekbar2 = Utils.findRequiredViewAsType(source, R.id.seekbar2, "field 'seekbar2'", DiscreteSeekBar.class);
    target.seekbar3 = Utils.findRequiredViewAsType(source, R.id.seekbar3, "field 'seekbar3'", DiscreteSeekBar.class);
  }

  /**
   * Unbinding does nothing here, so the activity's fields keep their views after this call.
   */
  @Override
  public void unbind() {
  }
}
