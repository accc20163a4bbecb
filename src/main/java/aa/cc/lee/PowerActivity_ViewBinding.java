/*
 * Finds the root layout, toolbar and RecyclerView in a source view by id and assigns them to the
 * activity's fields; each lookup throws if the view is absent or of another class.
 */
package aa.cc.lee;

import aa.leke.zz.R;

import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

public class PowerActivity_ViewBinding implements Unbinder {
  public PowerActivity_ViewBinding(PowerActivity target, View source) {
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", ViewGroup.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
  }

  /**
   * Does nothing, so the activity's fields keep their views after unbinding.
   */
  public void unbind() {
  }
}
