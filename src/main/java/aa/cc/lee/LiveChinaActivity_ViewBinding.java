package aa.cc.lee;

import aa.leke.zz.R;

import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import binding.ViewFinder;

import butterknife.Unbinder;

public class LiveChinaActivity_ViewBinding implements Unbinder {
  public LiveChinaActivity_ViewBinding(LiveChinaActivity target, View source) {
    // Fills root, toolbar and rv, the three fields LiveChinaActivity marks with @BindView. Ids and
    // view types must match the layout.
    target.root = ViewFinder.findView(source, R.id.root, "field 'root'", ViewGroup.class);
    target.toolbar = ViewFinder.findView(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.rv = ViewFinder.findView(source, R.id.rv, "field 'rv'", RecyclerView.class);
  }
}
