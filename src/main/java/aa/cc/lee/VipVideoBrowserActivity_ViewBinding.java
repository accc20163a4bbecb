/*
 * Binds only the browser screen's root and toolbar. Root is requested as a LinearLayout, so the
 * layout's root id must be that class or a subclass, unlike the ViewGroup lookups on the other
 * screens.
 */
package aa.cc.lee;

import aa.leke.zz.R;
import butterknife.internal.Utils;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

public class VipVideoBrowserActivity_ViewBinding implements Unbinder {
  public VipVideoBrowserActivity_ViewBinding(VipVideoBrowserActivity activity, View view) {
    activity.root = Utils.findRequiredViewAsType(view, R.id.root, "field 'root'", LinearLayout.class);
    activity.toolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
  }
}
