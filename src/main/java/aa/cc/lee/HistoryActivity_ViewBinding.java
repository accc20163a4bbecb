package aa.cc.lee;

import android.view.View;

import butterknife.Unbinder;

public class HistoryActivity_ViewBinding implements Unbinder {
  /**
   * Lookups search only source, so the shared id names need only be unique within this activity's
   * layout.
   */
  public HistoryActivity_ViewBinding(HistoryActivity target, View source) {
    target.root = binding.ViewFinder.findViewAs(source, aa.leke.zz.R.ViewId.root, "field 'root'", android.view.ViewGroup.class);
    target.toolbar = binding.ViewFinder.findViewAs(source, aa.leke.zz.R.ViewId.toolbar, "field 'toolbar'", androidx.appcompat.widget.Toolbar.class);
    target.rv = binding.ViewFinder.findViewAs(source, aa.leke.zz.R.ViewId.rv, "field 'rv'", androidx.recyclerview.widget.RecyclerView.class);
  }
}
