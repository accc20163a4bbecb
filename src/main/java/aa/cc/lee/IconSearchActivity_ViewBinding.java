/*
 * Binds an IconSearchActivity's toolbar, text input, button, list and refresh container from one
 * source hierarchy. Each view is found by id and cast to its field's type, and any mismatch
 * throws.
 */
package aa.cc.lee;

import android.view.View;

import butterknife.Unbinder;

public class IconSearchActivity_ViewBinding implements Unbinder {
  public IconSearchActivity_ViewBinding(IconSearchActivity target, View source) {
    // Unlike the other bindings, no root view is looked up for this activity, so its layout need
    // not contain a root id.
    target.toolbar = butterknife.internal.Utils.findRequiredViewAsType(source, aa.leke.zz.R.id.toolbar, "field 'toolbar'", androidx.appcompat.widget.Toolbar.class);
    target.textInputLayout = butterknife.internal.Utils.findRequiredViewAsType(source, aa.leke.zz.R.id.textInputLayout, "field 'textInputLayout'", com.google.android.material.textfield.TextInputLayout.class);
    target.textInputEditText = butterknife.internal.Utils.findRequiredViewAsType(source, aa.leke.zz.R.id.textInputEditText, "field 'textInputEditText'", com.google.android.material.textfield.TextInputEditText.class);
    target.fab = butterknife.internal.Utils.findRequiredViewAsType(source, aa.leke.zz.R.id.fab, "field 'fab'", com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton.class);
    target.rv = butterknife.internal.Utils.findRequiredViewAsType(source, aa.leke.zz.R.id.rv, "field 'rv'", androidx.recyclerview.widget.RecyclerView.class);
    // The refresh container's class comes from the SmartRefresh library, so a different widget
    // placed under this id fails the type check and throws.
    target.srl = butterknife.internal.Utils.findRequiredViewAsType(source, aa.leke.zz.R.id.srl, "field 'srl'", com.scwang.smartrefresh.layout.SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
  }
}
