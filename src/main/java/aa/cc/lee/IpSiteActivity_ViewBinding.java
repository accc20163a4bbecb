/*
 * Binds an IpSiteActivity's fields from an inflated layout: container, toolbar, text input,
 * button, an auto-complete text field and two card views. Each is found by id in the source
 * hierarchy and cast to the field type. A missing or mistyped view throws and leaves the later
 * fields unset.
 */
package aa.cc.lee;

import android.view.View;

import butterknife.Unbinder;

public class IpSiteActivity_ViewBinding implements Unbinder {
  public IpSiteActivity_ViewBinding(IpSiteActivity target, View source) {
    target.root = butterknife.internal.Utils.findRequiredViewAsType(source, aa.leke.zz.R.id.root, "field 'root'", android.view.ViewGroup.class);
    target.toolbar = butterknife.internal.Utils.findRequiredViewAsType(source, aa.leke.zz.R.id.toolbar, "field 'toolbar'", androidx.appcompat.widget.Toolbar.class);
    target.textInputLayout = butterknife.internal.Utils.findRequiredViewAsType(source, aa.leke.zz.R.id.textInputLayout, "field 'textInputLayout'", com.google.android.material.textfield.TextInputLayout.class);
    target.textInputEditText = butterknife.internal.Utils.findRequiredViewAsType(source, aa.leke.zz.R.id.textInputEditText, "field 'textInputEditText'", com.google.android.material.textfield.TextInputEditText.class);
    target.fab = butterknife.internal.Utils.findRequiredViewAsType(source, aa.leke.zz.R.id.fab, "field 'fab'", com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton.class);
    // The view under textView must be an AutoCompleteTextView. A plain TextView under this id
    // fails the cast check.
    target.textView = butterknife.internal.Utils.findRequiredViewAsType(source, aa.leke.zz.R.id.textView, "field 'textView'", android.widget.AutoCompleteTextView.class);
    // card and copy are both MaterialCardView, so swapping their ids in the layout passes the type
    // check but binds each field to the other card.
    target.card = butterknife.internal.Utils.findRequiredViewAsType(source, aa.leke.zz.R.id.card, "field 'card'", com.google.android.material.card.MaterialCardView.class);
    target.copy = butterknife.internal.Utils.findRequiredViewAsType(source, aa.leke.zz.R.id.copy, "field 'copy'", com.google.android.material.card.MaterialCardView.class);
  }

  /**
   * Does nothing, so every field keeps its view after unbinding.
   */
  @Override
  public void unbind() {
  }
}
