/*
 * Fills MainActivity's six annotated view fields when ButterKnife.bind(this) runs, looking up each
 * view by id under the given root view.
 */
package aa.cc.lee;

import aa.leke.zz.R;
import butterknife.internal.Utils;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;

public class MainActivity_ViewBinding implements Unbinder {
    /**
     * Each lookup throws if its id is missing or the view has another type, and the quoted field
     * name appears in that error. Renaming a field or an id therefore means changing both the
     * annotation and this call.
     */
    public MainActivity_ViewBinding(MainActivity target, View view) {
        target.toolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.drawerLayout = Utils.findRequiredViewAsType(view, R.id.drawer_layout,
                "field 'drawerLayout'", DrawerLayout.class);
        target.drawer_root = Utils.findRequiredViewAsType(view, R.id.drawer_root,
                "field 'drawer_root'", LinearLayout.class);
        target.tabs = Utils.findRequiredViewAsType(view, R.id.tabs, "field " +
                "'tabs'", TabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(view, R.id.view_pager, "field 'viewPager'",
                ViewPager.class);
        target.bnv = Utils.findRequiredViewAsType(view, R.id.bottomNavigationView, "field 'bnv'",
                BottomNavigationView.class);
    }

  @Override
  public void unbind() {
  }
}
