/*
 * Binds seven view fields of a WebCodeActivity from source, finding each by id and casting it to
 * the field's type; a missing or mistyped view throws with the quoted field name in its message.
 */
package aa.cc.lee;

import aa.leke.zz.R;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public class WebCodeActivity_ViewBinding implements Unbinder {
  public WebCodeActivity_ViewBinding(WebCodeActivity target, View source) {
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", ViewGroup.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.textInputLayout = Utils.findRequiredViewAsType(source, R.id.textInputLayout, "field 'textInputLayout'", TextInputLayout.class);
    // The edit text and its TextInputLayout are looked up separately by their own ids, so both ids
    // must exist in the layout.
    target.textInputEditText = Utils.findRequiredViewAsType(source, R.id.textInputEditText, "field 'textInputEditText'", TextInputEditText.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'textView'", TextView.class);
    // The toolbar_layout id feeds the toolBarLayout field, so renaming either side means changing
    // this lookup and its message string together.
    target.toolBarLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_layout, "field 'toolBarLayout'", CollapsingToolbarLayout.class);
    target.fab = Utils.findRequiredViewAsType(source, R.id.fab, "field 'fab'", ExtendedFloatingActionButton.class);
  }

  @Override
  public void unbind() {
  }
}
