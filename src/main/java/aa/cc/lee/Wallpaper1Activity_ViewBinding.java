/*
 * Binds the toolbar, rv and srl fields of a Wallpaper1Activity: the constructor finds each view by
 * id under source and casts it to the field's type, throwing if a view is missing or of another
 * type.
 */
package aa.cc.lee;

import aa.leke.zz.R;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class Wallpaper1Activity_ViewBinding implements Unbinder {
  public Wallpaper1Activity_ViewBinding(Wallpaper1Activity target, View source) {
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
  }
}
