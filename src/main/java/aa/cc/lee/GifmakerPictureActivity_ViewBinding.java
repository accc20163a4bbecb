/*
 * Copies views from an inflated layout into a GifmakerPictureActivity's fields, looking each up by
 * resource id and checking it against the field's type. The constructor does all the work, and
 * this object keeps no state of its own.
 */
package aa.cc.lee;

import android.view.View;

import butterknife.Unbinder;

public class GifmakerPictureActivity_ViewBinding implements Unbinder {
  public GifmakerPictureActivity_ViewBinding(GifmakerPictureActivity target, View source) {
    // A missing id or a view of another class makes this call throw, with the quoted field name in
    // the message. Binding then stops, and the fields after it stay unset.
    target.root = butterknife.internal.Utils.findRequiredViewAsType(source, aa.leke.zz.R.id.root, "field 'root'", android.view.ViewGroup.class);
    target.toolbar = butterknife.internal.Utils.findRequiredViewAsType(source, aa.leke.zz.R.id.toolbar, "field 'toolbar'", androidx.appcompat.widget.Toolbar.class);
    target.textInputLayout = butterknife.internal.Utils.findRequiredViewAsType(source, aa.leke.zz.R.id.textInputLayout, "field 'textInputLayout'", com.google.android.material.textfield.TextInputLayout.class);
    target.textInputEditText = butterknife.internal.Utils.findRequiredViewAsType(source, aa.leke.zz.R.id.textInputEditText, "field 'textInputEditText'", com.google.android.material.textfield.TextInputEditText.class);
    target.fab = butterknife.internal.Utils.findRequiredViewAsType(source, aa.leke.zz.R.id.fab, "field 'fab'", com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton.class);
    target.rv = butterknife.internal.Utils.findRequiredViewAsType(source, aa.leke.zz.R.id.rv, "field 'rv'", androidx.recyclerview.widget.RecyclerView.class);
  }

  /**
   * Clears nothing, so the target's fields still hold their views after this call.
   */
  @Override
  public void unbind() {
  }
}
