/*
 * Fills the LED screen's view fields from its inflated layout: each id is looked up under the
 * given root view, cast to the listed widget type and stored in the same-named field of the
 * LedActivity. The work is done once, in the constructor, so it has to run after the layout has
 * been set on the activity.
 */
package aa.cc.lee;

import aa.leke.zz.R;

import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

/**
 * ButterKnife.bind finds this class by the name of its target and calls the (target, source)
 * constructor, so the class name and constructor signature must stay as they are.
 */
public class LedActivity_ViewBinding implements Unbinder {
  /**
   * Each lookup fails with an exception naming the field if the id is absent from the layout or
   * the view has another type, so a layout change that drops or retypes one of these views breaks
   * at bind time rather than later on a null.
   */
  public LedActivity_ViewBinding(LedActivity target, View source) {
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", ViewGroup.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.sd = Utils.findRequiredViewAsType(source, R.id.sd, "field 'sd'", MaterialCardView.class);
    target.bj = Utils.findRequiredViewAsType(source, R.id.bj, "field 'bj'", MaterialCardView.class);
    target.wz = Utils.findRequiredViewAsType(source, R.id.wz, "field 'wz'", MaterialCardView.class);
    target.bj1 = Utils.findRequiredViewAsType(source, R.id.bj1, "field 'bj1'", MaterialCardView.class);
    target.wz1 = Utils.findRequiredViewAsType(source, R.id.wz1, "field 'wz1'", MaterialCardView.class);
    target.toggle = Utils.findRequiredViewAsType(source, R.id.toggle, "field 'toggle'", MaterialButtonToggleGroup.class);
    target.fab = Utils.findRequiredViewAsType(source, R.id.fab, "field 'fab'", ExtendedFloatingActionButton.class);
    target.textInputLayout = Utils.findRequiredViewAsType(source, R.id.textInputLayout, "field 'textInputLayout'", TextInputLayout.class);
    target.textInputEditText = Utils.findRequiredViewAsType(source, R.id.textInputEditText, "field 'textInputEditText'", TextInputEditText.class);
    // Both seek bars come from a library widget, so the layout must declare that same class for
    // the cast to pass.
    target.seekbar1 = Utils.findRequiredViewAsType(source, R.id.seekbar1, "field 'seekbar1'", DiscreteSeekBar.class);
    target.seekbar2 = Utils.findRequiredViewAsType(source, R.id.seekbar2, "field 'seekbar2'", DiscreteSeekBar.class);
  }

  /**
   * Nothing is released here, so the activity keeps its view references after unbind.
   */
  @Override
  public void unbind() {
  }
}
