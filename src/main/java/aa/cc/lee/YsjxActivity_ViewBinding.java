package aa.cc.lee;

import aa.leke.zz.R;
import binding.ViewFinder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Binds the views of YsjxActivity by id and casts each one to its field's type.
 */
public class YsjxActivity_ViewBinding
  implements Unbinder
{
  /**
   * Every id listed here must exist in the layout and have the matching view type, or the lookup
   * cannot fill that field.
   */
  public YsjxActivity_ViewBinding(YsjxActivity activity, View view)
  {
    activity.root = ((ViewGroup)ViewFinder.find(view, R.id.root, "field 'root'", ViewGroup.class));
    activity.toolbar = ((Toolbar)ViewFinder.find(view, R.id.toolbar, "field 'toolbar'", Toolbar.class));
    activity.textInputLayout = ((TextInputLayout)ViewFinder.find(view, R.id.textInputLayout, "field 'textInputLayout'", TextInputLayout.class));
    activity.textInputEditText = ((TextInputEditText)ViewFinder.find(view, R.id.textInputEditText, "field 'textInputEditText'", TextInputEditText.class));
    activity.fab = ((ExtendedFloatingActionButton)ViewFinder.find(view, R.id.fab, "field 'fab'", ExtendedFloatingActionButton.class));
    activity.textView = ((AutoCompleteTextView)ViewFinder.find(view, R.id.textView, "field 'textView'", AutoCompleteTextView.class));
    activity.card = ((MaterialCardView)ViewFinder.find(view, R.id.card, "field 'card'", MaterialCardView.class));
    activity.copy = ((MaterialCardView)ViewFinder.find(view, R.id.copy, "field 'copy'", MaterialCardView.class));
  }
}
