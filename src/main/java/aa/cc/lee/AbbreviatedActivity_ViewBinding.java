/*
 * AbbreviatedActivity's ButterKnife.bind(this) ends up in this constructor, which fills all six
 * public fields in one pass from the content view. unbind does nothing, so the fields keep their
 * views for the life of the activity.
 */
package aa.cc.lee;

import aa.leke.zz.R;

import android.view.View;
import android.view.ViewGroup;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Binds the views of AbbreviatedActivity's layout to its fields, each by the id of the same name.
 */
public class AbbreviatedActivity_ViewBinding implements Unbinder {
  public AbbreviatedActivity_ViewBinding(AbbreviatedActivity target, View source) {
    // findRequiredViewAsType throws IllegalStateException when the id is missing or the view has
    // another type. The quoted description names the field in that message.
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", ViewGroup.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.textInputLayout = Utils.findRequiredViewAsType(source, R.id.textInputLayout, "field 'textInputLayout'", TextInputLayout.class);
    target.textInputEditText = Utils.findRequiredViewAsType(source, R.id.textInputEditText, "field 'textInputEditText'", TextInputEditText.class);
    target.fab = Utils.findRequiredViewAsType(source, R.id.fab, "field 'fab'", ExtendedFloatingActionButton.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
  }

  /**
   * Nothing is cleared here, so calling unbind, even repeatedly, leaves every field still pointing
   * at its view.
   */
  @Override
  public void unbind() {
  }
}
