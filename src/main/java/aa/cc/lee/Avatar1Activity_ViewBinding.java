/*
 * Looks up Avatar1Activity's root ViewGroup, Toolbar and RecyclerView by id and assigns them to
 * its fields; unbind is empty, so these references are never cleared.
 */
package aa.cc.lee;

import aa.leke.zz.R;

import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

public class Avatar1Activity_ViewBinding implements Unbinder {
    /**
     * Each lookup fails with an exception naming the quoted field if the id is missing from the
     * layout or the view's class does not match.
     */
    public Avatar1Activity_ViewBinding(final Avatar1Activity avatar1_activity, View view) {
        avatar1_activity.root =
                Utils.findRequiredViewAsType(view, R.id.root, "field 'root'", ViewGroup.class);
        avatar1_activity.toolbar =
                Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        avatar1_activity.rv =
                Utils.findRequiredViewAsType(view, R.id.rv, "field 'rv'", RecyclerView.class);
    }

  @Override
  public void unbind() {
  }
}
