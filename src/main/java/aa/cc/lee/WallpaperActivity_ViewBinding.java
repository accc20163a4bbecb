package aa.cc.lee;

import aa.leke.zz.R;

import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import binding.ViewFinder;

import butterknife.Unbinder;

/**
 * Fills root, toolbar and rv. root must be a ViewGroup because WallpaperActivity uses it as the
 * scene root for its fade transition.
 */
public class WallpaperActivity_ViewBinding implements Unbinder {
  public WallpaperActivity_ViewBinding(WallpaperActivity target, View source) {
    target.root = ViewFinder.findView(source, R.ViewId.root, "field 'root'", ViewGroup.class);
    target.toolbar = ViewFinder.findView(source, R.ViewId.toolbar, "field 'toolbar'", Toolbar.class);
    target.rv = ViewFinder.findView(source, R.ViewId.rv, "field 'rv'", RecyclerView.class);
  }
}
