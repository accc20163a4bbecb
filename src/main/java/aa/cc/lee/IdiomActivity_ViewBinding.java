/*
 * Binds an IdiomActivity's container, toolbar, text input, button, a linear layout and seven text
 * views from the source hierarchy. Each view is fetched by resource id and cast to the declared
 * field type. The order of the lookups matters when one fails, because the thrown error ends the
 * constructor and every field after that point stays null.
 */
package aa.cc.lee;

import android.view.View;

import butterknife.Unbinder;

public class IdiomActivity_ViewBinding implements Unbinder {
  public IdiomActivity_ViewBinding(IdiomActivity target, View source) {
    target.root = butterknife.internal.Utils.findRequiredViewAsType(source, aa.leke.zz.R.id.root, "field 'root'", android.view.ViewGroup.class);
    target.toolbar = butterknife.internal.Utils.findRequiredViewAsType(source, aa.leke.zz.R.id.toolbar, "field 'toolbar'", androidx.appcompat.widget.Toolbar.class);
    target.textInputLayout = butterknife.internal.Utils.findRequiredViewAsType(source, aa.leke.zz.R.id.textInputLayout, "field 'textInputLayout'", com.google.android.material.textfield.TextInputLayout.class);
    target.textInputEditText = butterknife.internal.Utils.findRequiredViewAsType(source, aa.leke.zz.R.id.textInputEditText, "field 'textInputEditText'", com.google.android.material.textfield.TextInputEditText.class);
    target.fab = butterknife.internal.Utils.findRequiredViewAsType(source, aa.leke.zz.R.id.fab, "field 'fab'", com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton.class);
    // The view under this id must be a LinearLayout or one of its subclasses, or the type check
    // throws.
    target.linear = butterknife.internal.Utils.findRequiredViewAsType(source, aa.leke.zz.R.id.linear, "field 'linear'", android.widget.LinearLayout.class);
    // The seven text views are looked up in order, textview1 through textview7. If, say, textview4
    // is missing, textview1 to textview3 are set and textview4 to textview7 stay null.
    target.textview1 = butterknife.internal.Utils.findRequiredViewAsType(source, aa.leke.zz.R.id.textview1, "field 'textview1'", android.widget.TextView.class);
    target.textview2 = butterknife.internal.Utils.findRequiredViewAsType(source, aa.leke.zz.R.id.textview2, "field 'textview2'", android.widget.TextView.class);
    target.textview3 = butterknife.internal.Utils.findRequiredViewAsType(source, aa.leke.zz.R.id.textview3, "field 'textview3'", android.widget.TextView.class);
    target.textview4 = butterknife.internal.Utils.findRequiredViewAsType(source, aa.leke.zz.R.id.textview4, "field 'textview4'", android.widget.TextView.class);
    target.textview5 = butterknife.internal.Utils.findRequiredViewAsType(source, aa.leke.zz.R.id.textview5, "field 'textview5'", android.widget.TextView.class);
    target.textview6 = butterknife.internal.Utils.findRequiredViewAsType(source, aa.leke.zz.R.id.textview6, "field 'textview6'", android.widget.TextView.class);
    target.textview7 = butterknife.internal.Utils.findRequiredViewAsType(source, aa.leke.zz.R.id.textview7, "field 'textview7'", android.widget.TextView.class);
  }

  /**
   * Empty body, so none of the eleven bound fields is reset when unbinding.
   */
  @Override
  public void unbind() {
  }
}
