/*
 * Assigns the eight view fields of SplitWordActivity from its inflated layout. ButterKnife.bind in
 * the activity's onCreate constructs this class, with the activity as target and its window decor
 * view as source.
 */
package aa.cc.lee;

import aa.leke.zz.R;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import butterknife.internal.Utils;

public class SplitWordActivity_ViewBinding implements Unbinder {
    public SplitWordActivity_ViewBinding(SplitWordActivity target, View source) {
        // A view that is absent or of another type ends the binding with an IllegalStateException
        // naming the quoted field. The activity therefore fails in onCreate rather than later.
        target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", ViewGroup.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.textInputLayout = Utils.findRequiredViewAsType(source,
                R.id.textInputLayout, "field 'textInputLayout'", TextInputLayout.class);
        target.textInputEditText = Utils.findRequiredViewAsType(source,
                R.id.textInputEditText, "field 'textInputEditText'", TextInputEditText.class);
        // fab must be an ExtendedFloatingActionButton in the layout, matching the field that the
        // activity attaches its click listener to.
        target.fab = Utils.findRequiredViewAsType(source, R.id.fab, "field 'fab'", ExtendedFloatingActionButton.class);
        target.textView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'textView'", AutoCompleteTextView.class);
        target.card = Utils.findRequiredViewAsType(source, R.id.card, "field 'card'", MaterialCardView.class);
        target.copy = Utils.findRequiredViewAsType(source, R.id.copy, "field 'copy'", MaterialCardView.class);
    }

  /**
   * Empty, so the activity keeps its view references after unbind.
   */
  @Override
  public void unbind() {
  }
}
