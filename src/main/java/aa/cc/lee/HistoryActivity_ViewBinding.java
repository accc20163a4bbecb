/*
 * Fills a HistoryActivity's fields from the source view's hierarchy by resource id, throwing on
 * the first missing or mistyped view.
 */
package aa.cc.lee;

import android.view.View;

import butterknife.Unbinder;

public class HistoryActivity_ViewBinding implements Unbinder {
  public HistoryActivity_ViewBinding(HistoryActivity target, View source) {
    target.root = butterknife.internal.Utils.findRequiredViewAsType(source, aa.leke.zz.R.id.root, "field 'root'", android.view.ViewGroup.class);
    target.toolbar = butterknife.internal.Utils.findRequiredViewAsType(source, aa.leke.zz.R.id.toolbar, "field 'toolbar'", androidx.appcompat.widget.Toolbar.class);
    target.rv = butterknife.internal.Utils.findRequiredViewAsType(source, aa.leke.zz.R.id.rv, "field 'rv'", androidx.recyclerview.widget.RecyclerView.class);
  }

  /**
   * Nothing is released here, so the bound fields keep their views.
   */
  @Override
  public void unbind() {
  }
}
