/*
 * Fills a BrowserActivity's root (LinearLayout) and toolbar (Toolbar) fields from the given view
 * tree by id, each lookup requiring the view to exist and have that type; unbind releases nothing.
 */
package aa.cc.lee;

import aa.leke.zz.R;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import butterknife.internal.Utils;

import butterknife.Unbinder;

public class BrowserActivity_ViewBinding implements Unbinder {
    public BrowserActivity_ViewBinding(BrowserActivity browserActivity, View view) {
        browserActivity.root = Utils.findRequiredViewAsType(view, R.id.root, "field 'root'", LinearLayout.class);
        browserActivity.toolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    }

  @Override
  public void unbind() {
  }
}
