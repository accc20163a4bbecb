/*
 * Assigns AvatarActivity's root, toolbar, tab strip and ViewPager2 fields from the views under the
 * given root when the activity is bound. The lookups run in declaration order, and unbind leaves
 * them in place.
 */
package aa.cc.lee;

import aa.leke.zz.R;

import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;

import com.google.android.material.tabs.TabLayout;

import butterknife.internal.Utils;

public class AvatarActivity_ViewBinding implements Unbinder {
    /**
     * A missing id or mismatched view class makes findRequiredViewAsType throw, with the quoted
     * field name in its message.
     */
    public AvatarActivity_ViewBinding(final AvatarActivity avatar_activity, View view) {
        avatar_activity.root =
                Utils.findRequiredViewAsType(view, R.id.root, "field 'root'", ViewGroup.class);
        avatar_activity.toolbar =
                Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        avatar_activity.tabs =
                Utils.findRequiredViewAsType(view, R.id.tabs, "field 'tabs'", TabLayout.class);
        avatar_activity.viewPager =
                Utils.findRequiredViewAsType(view, R.id.view_pager, "field 'viewPager'", ViewPager2.class);
    }

  @Override
  public void unbind() {
  }
}
