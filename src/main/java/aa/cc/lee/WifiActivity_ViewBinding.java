/*
 * Binds WifiActivity's root, toolbar and rv fields to views found by id under the given view. Each
 * lookup throws if the id is missing or the view has another type.
 */
package aa.cc.lee;

import aa.leke.zz.R;
import butterknife.internal.Utils;

import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

public class WifiActivity_ViewBinding
  implements Unbinder
{
  public WifiActivity_ViewBinding(WifiActivity activity, View view)
  {
    activity.root = ((ViewGroup)Utils.findRequiredViewAsType(view, R.id.root, "field 'root'", ViewGroup.class));
    activity.toolbar = ((Toolbar)Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'toolbar'", Toolbar.class));
    activity.rv = ((RecyclerView)Utils.findRequiredViewAsType(view, R.id.rv, "field 'rv'", RecyclerView.class));
  }

  /**
   * Does nothing, so the activity keeps its view references after unbinding.
   */
  @Override
  public void unbind() {
  }
}
