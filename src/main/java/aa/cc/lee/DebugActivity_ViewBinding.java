/*
 * Assigns a DebugActivity's four view fields from its layout by id, each checked against the
 * field's type. A missing or mistyped view throws with the quoted field name.
 */
package aa.cc.lee;

import aa.leke.zz.R;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

public class DebugActivity_ViewBinding implements Unbinder {
  public DebugActivity_ViewBinding(DebugActivity target, View source) {
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", ViewGroup.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
    target.fab = Utils.findRequiredViewAsType(source, R.id.fab, "field 'fab'", ExtendedFloatingActionButton.class);
  }

  /**
   * Does nothing, so the activity's fields stay set after unbind.
   */
  @Override
  public void unbind() {
  }
}
