/*
 * Connects AppActivity's root, toolbar and rv fields to the views in its layout when
 * ButterKnife.bind is called; unbind does nothing, so the fields keep their views.
 */
package aa.cc.lee;

import aa.leke.zz.R;

import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

public class AppActivity_ViewBinding implements Unbinder {
    /**
     * Utils.findRequiredViewAsType throws IllegalStateException, naming the quoted field, if an id
     * is absent or its view has another type.
     */
    public AppActivity_ViewBinding(final AppActivity app_activity, View view) {
        app_activity.root =
                Utils.findRequiredViewAsType(view, R.id.root, "field 'root'", ViewGroup.class);
        app_activity.toolbar =
                Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        app_activity.rv =
                Utils.findRequiredViewAsType(view, R.id.rv, "field 'rv'", RecyclerView.class);
    }

  @Override
  public void unbind() {
  }
}
