/*
 * Binds the root and toolbar fields of MetalDetectionActivity when ButterKnife.bind runs, failing
 * with the quoted field name if either id is missing or has another type.
 */
package aa.cc.lee;

import aa.leke.zz.R;
import butterknife.internal.Utils;

import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

public class MetalDetectionActivity_ViewBinding implements Unbinder {
    public MetalDetectionActivity_ViewBinding(MetalDetectionActivity target, View view) {    target.root = Utils.findRequiredViewAsType(view, R.id.root, "field 'root'", ViewGroup.class);
       target.toolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    }

  @Override
  public void unbind() {
  }
}
