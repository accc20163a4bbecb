/*
 * Looks up root, toolbar, textview1 and imageview by id in source and stores them in the target's
 * public fields. A missing view or one of another type throws at once, naming the field. unbind
 * leaves the fields set.
 */
package aa.cc.lee;

import aa.leke.zz.R;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Binds the views of CompassActivity's layout to its fields, each by the id of the same name.
 */
public class CompassActivity_ViewBinding implements Unbinder {
  public CompassActivity_ViewBinding(CompassActivity target, View source) {
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", ViewGroup.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.textview1 = Utils.findRequiredViewAsType(source, R.id.textview1, "field 'textview1'", TextView.class);
    target.imageview = Utils.findRequiredViewAsType(source, R.id.imageview, "field 'imageview'", ImageView.class);
  }

  @Override
  public void unbind() {
  }
}
