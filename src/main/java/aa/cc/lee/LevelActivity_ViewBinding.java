/*
 * Stores the LevelActivity toolbar found in the given root view, and fails at bind time if the id
 * is missing or is not a Toolbar.
 */
package aa.cc.lee;

import aa.leke.zz.R;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.internal.Utils;

import butterknife.Unbinder;

public class LevelActivity_ViewBinding implements Unbinder {
  public LevelActivity_ViewBinding(LevelActivity target, View source) {
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
  }
}
