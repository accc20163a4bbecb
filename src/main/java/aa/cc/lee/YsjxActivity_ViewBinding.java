/*
 * Fills eight YsjxActivity fields (root, toolbar, textInputLayout, textInputEditText, fab,
 * textView, card and copy) by looking up each id under the given view and checking its type,
 * following the ButterKnife binding pattern. Each lookup throws with the field name in its message
 * if the view is missing or has the wrong type, so a layout lacking one of these ids fails at bind
 * time rather than with a later null. The activity's own findViewById calls afterwards hit the
 * same ids.
 */
package aa.cc.lee;

import aa.leke.zz.R;
import butterknife.internal.Utils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public class YsjxActivity_ViewBinding
  implements Unbinder
{
  public YsjxActivity_ViewBinding(YsjxActivity activity, View view)
  {
    activity.root = ((ViewGroup)Utils.findRequiredViewAsType(view, R.id.root, "field 'root'", ViewGroup.class));
    activity.toolbar = ((Toolbar)Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'toolbar'", Toolbar.class));
    activity.textInputLayout = ((TextInputLayout)Utils.findRequiredViewAsType(view, R.id.textInputLayout, "field 'textInputLayout'", TextInputLayout.class));
    activity.textInputEditText = ((TextInputEditText)Utils.findRequiredViewAsType(view, R.id.textInputEditText, "field 'textInputEditText'", TextInputEditText.class));
    activity.fab = ((ExtendedFloatingActionButton)Utils.findRequiredViewAsType(view, R.id.fab, "field 'fab'", ExtendedFloatingActionButton.class));
    activity.textView = ((AutoCompleteTextView)Utils.findRequiredViewAsType(view, R.id.textView, "field 'textView'", AutoCompleteTextView.class));
    activity.card = ((MaterialCardView)Utils.findRequiredViewAsType(view, R.id.card, "field 'card'", MaterialCardView.class));
    activity.copy = ((MaterialCardView)Utils.findRequiredViewAsType(view, R.id.copy, "field 'copy'", MaterialCardView.class));
  }

  /**
   * Does nothing: the fields keep pointing at their views after unbind.
   */
  @Override
  public void unbind() {
  }
}
