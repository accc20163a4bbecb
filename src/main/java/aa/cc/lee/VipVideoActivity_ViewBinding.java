/*
 * Wires the video screen's input field, action button, four buttons, button row and card into the
 * activity. It does this with one required, typed lookup per id under the passed view. The lookups
 * run top to bottom, so the first missing id throws and leaves every later field unset.
 */
package aa.cc.lee;

import aa.leke.zz.R;
import butterknife.internal.Utils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public class VipVideoActivity_ViewBinding implements Unbinder {
  public VipVideoActivity_ViewBinding(VipVideoActivity activity, View view) {
    // The root view is requested as a plain ViewGroup, so any container class in the layout passes
    // this lookup. The activity's root field must accept a ViewGroup.
    activity.root = Utils.findRequiredViewAsType(view, R.id.root, "field 'root'", ViewGroup.class);
    activity.toolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    activity.textInputLayout = Utils.findRequiredViewAsType(view, R.id.textInputLayout, "field 'textInputLayout'", TextInputLayout.class);
    activity.textInputEditText = Utils.findRequiredViewAsType(view, R.id.textInputEditText, "field 'textInputEditText'", TextInputEditText.class);
    activity.fab = Utils.findRequiredViewAsType(view, R.id.fab, "field 'fab'", ExtendedFloatingActionButton.class);
    activity.linear1 = Utils.findRequiredViewAsType(view, R.id.linear1, "field 'linear1'", LinearLayout.class);
    // The four buttons are bound in order, button1 through button4. All four ids must live in the
    // same inflated layout as the fields above.
    activity.button1 = Utils.findRequiredViewAsType(view, R.id.button1, "field 'button1'", MaterialButton.class);
    activity.button2 = Utils.findRequiredViewAsType(view, R.id.button2, "field 'button2'", MaterialButton.class);
    activity.button3 = Utils.findRequiredViewAsType(view, R.id.button3, "field 'button3'", MaterialButton.class);
    activity.button4 = Utils.findRequiredViewAsType(view, R.id.button4, "field 'button4'", MaterialButton.class);
    // web is looked up as a MaterialCardView, not as a browser widget, so the layout's web id must
    // be a card.
    activity.web = Utils.findRequiredViewAsType(view, R.id.web, "field 'web'", MaterialCardView.class);
  }

  @Override
  public void unbind() {
  }
}
