/*
 * Binds the LiveChinaActivity root, toolbar and channel RecyclerView from the given source view by
 * id and type. Binding fails at once with an exception if a view is missing or has another type,
 * so the activity's fields are set before onCreate uses them.
 */
package aa.cc.lee;

import aa.leke.zz.R;

import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import butterknife.Unbinder;

public class LiveChinaActivity_ViewBinding implements Unbinder {
  /**
   * The three lookups run in order, and none of them depends on another.
   */
  public LiveChinaActivity_ViewBinding(LiveChinaActivity target, View source) {
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", ViewGroup.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
  }
}
