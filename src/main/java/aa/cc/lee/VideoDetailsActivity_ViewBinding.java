/*
 * Connects a VideoDetailsActivity to the views in its layout by looking up each id under the given
 * view and casting it. These include a collapsing toolbar, tabs and a RecyclerView.
 */
package aa.cc.lee;

import aa.leke.zz.R;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;

import butterknife.internal.Utils;

public class VideoDetailsActivity_ViewBinding implements Unbinder {
    public VideoDetailsActivity_ViewBinding(VideoDetailsActivity activity, View view) {
        activity.root = Utils.findRequiredViewAsType(view, R.id.root, "field 'root'", ViewGroup.class);
        activity.toolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        // The id is imageview in all lower case while the field is imageView. The string only
        // labels the field in error messages.
        activity.imageView = Utils.findRequiredViewAsType(view, R.id.imageview, "field 'imageView'", ImageView.class);
        activity.rv = Utils.findRequiredViewAsType(view, R.id.rv, "field 'rv'", RecyclerView.class);
        // Here too the id and field names differ: toolbar_layout fills collapsingToolbarLayout, so
        // renaming either side must keep this pairing.
        activity.collapsingToolbarLayout = Utils.findRequiredViewAsType(view, R.id.toolbar_layout, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
        activity.tabs = Utils.findRequiredViewAsType(view, R.id.tabs, "field 'tabs'", TabLayout.class);
    }

  @Override
  public void unbind() {
  }
}
