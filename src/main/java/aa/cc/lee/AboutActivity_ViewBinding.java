/*
 * ButterKnife.bind(this) in AboutActivity leads to this constructor, which assigns all eight
 * public fields from the content view at once. unbind does nothing, so the fields stay set for the
 * life of the activity.
 */
package aa.cc.lee;

import aa.leke.zz.R;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import com.google.android.material.card.MaterialCardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Binds the views of AboutActivity's layout to its fields, each by the id of the same name.
 */
public class AboutActivity_ViewBinding implements Unbinder {
  public AboutActivity_ViewBinding(AboutActivity target, View source) {
    // Each lookup throws IllegalStateException, with the quoted field name in the message, if the
    // id is absent or the view has a different type. Binding stops at the first failure.
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", ViewGroup.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.version = Utils.findRequiredViewAsType(source, R.id.version, "field 'version'", TextView.class);
    target.cache = Utils.findRequiredViewAsType(source, R.id.cache, "field 'cache'", MaterialCardView.class);
    target.fileSize = Utils.findRequiredViewAsType(source, R.id.fileSize, "field 'fileSize'", TextView.class);
    target.settings = Utils.findRequiredViewAsType(source, R.id.settings, "field 'settings'", MaterialCardView.class);
    target.terms = Utils.findRequiredViewAsType(source, R.id.terms, "field 'terms'", MaterialCardView.class);
    target.privacy = Utils.findRequiredViewAsType(source, R.id.privacy, "field 'privacy'", MaterialCardView.class);
  }

  /**
   * The fields are not nulled here, so the activity's views stay reachable through them after
   * unbind.
   */
  @Override
  public void unbind() {
  }
}
