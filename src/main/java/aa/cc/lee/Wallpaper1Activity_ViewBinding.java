package aa.cc.lee;

import aa.leke.zz.R;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import binding.ViewFinder;

import butterknife.Unbinder;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Copies the toolbar, list and refresh views from the inflated layout into Wallpaper1Activity's
 * fields. Each id must exist in that layout.
 */
public class Wallpaper1Activity_ViewBinding implements Unbinder {
  public Wallpaper1Activity_ViewBinding(Wallpaper1Activity target, View source) {
    target.toolbar = ViewFinder.findView(source, R.ViewId.toolbar, "field 'toolbar'", Toolbar.class);
    target.rv = ViewFinder.findView(source, R.ViewId.rv, "field 'rv'", RecyclerView.class);
    target.srl = ViewFinder.findView(source, R.ViewId.srl, "field 'srl'", SmartRefreshLayout.class);
  }
}
