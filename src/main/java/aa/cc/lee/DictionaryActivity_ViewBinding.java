/*
 * Assigns the six view fields of a DictionaryActivity from its inflated layout, finding each id
 * under source and casting it to the field's type, so the layout must already hold every id.
 */
package aa.cc.lee;

import aa.leke.zz.R;

import android.view.View;

import butterknife.internal.Utils;

import butterknife.Unbinder;

public class DictionaryActivity_ViewBinding implements Unbinder {
  public DictionaryActivity_ViewBinding(DictionaryActivity target, View source) {
    // findRequiredViewAsType throws IllegalStateException naming the quoted field when an id is
    // missing or its view has another type, so binding stops at the first bad view.
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", android.view.ViewGroup.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", androidx.appcompat.widget.Toolbar.class);
    target.textInputLayout = Utils.findRequiredViewAsType(source, R.id.textInputLayout, "field 'textInputLayout'", com.google.android.material.textfield.TextInputLayout.class);
    target.textInputEditText = Utils.findRequiredViewAsType(source, R.id.textInputEditText, "field 'textInputEditText'", com.google.android.material.textfield.TextInputEditText.class);
    target.fab = Utils.findRequiredViewAsType(source, R.id.fab, "field 'fab'", com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", androidx.recyclerview.widget.RecyclerView.class);
  }

  @Override
  public void unbind() {
  }
}
