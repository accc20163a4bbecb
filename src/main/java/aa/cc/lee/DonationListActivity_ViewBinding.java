/*
 * Assigns a DonationListActivity's root, toolbar and rv from the views under source, failing with
 * an error that names the field if any id is missing or has another type.
 */
package aa.cc.lee;

import aa.leke.zz.R;

import android.view.View;

import butterknife.internal.Utils;

import butterknife.Unbinder;

public class DonationListActivity_ViewBinding implements Unbinder {
    public DonationListActivity_ViewBinding(DonationListActivity target, View source) {
        target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", android.view.ViewGroup.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", androidx.appcompat.widget.Toolbar.class);
        target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", androidx.recyclerview.widget.RecyclerView.class);
    }

  @Override
  public void unbind() {
  }
}
