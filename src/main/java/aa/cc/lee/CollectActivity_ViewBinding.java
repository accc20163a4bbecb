/*
 * Fills CollectActivity's four bound fields (root, toolbar, rv and fab) from the given view tree
 * by id, each lookup requiring the view to exist and have the named type; unbind is left empty.
 */
package aa.cc.lee;

import aa.leke.zz.R;

import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

public class CollectActivity_ViewBinding implements Unbinder {
    public CollectActivity_ViewBinding(CollectActivity collectActivity, View view) {
        // root is typed as ViewGroup, so any layout container with the id R.id.root satisfies this
        // lookup.
        collectActivity.root = Utils.findRequiredViewAsType(view, R.id.root, "field 'root'", ViewGroup.class);
        collectActivity.toolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        collectActivity.rv = Utils.findRequiredViewAsType(view, R.id.rv, "field 'rv'", RecyclerView.class);
        collectActivity.fab = Utils.findRequiredViewAsType(view, R.id.fab, "field 'fab'", ExtendedFloatingActionButton.class);
    }

  @Override
  public void unbind() {
  }
}
