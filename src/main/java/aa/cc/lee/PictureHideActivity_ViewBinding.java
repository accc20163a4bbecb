/*
 * Looks up seven views of an inflated layout by id and assigns them to fields of a
 * PictureHideActivity, including an ExtendedFloatingActionButton as fab and two ImageViews, tp1
 * and tp2. Each lookup goes through ButterKnife's Utils, which throws with the quoted field name
 * when the id is absent or the view has another type, so all seven must exist in the layout.
 */
package aa.cc.lee;

import aa.leke.zz.R;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

public class PictureHideActivity_ViewBinding implements Unbinder {
  public PictureHideActivity_ViewBinding(PictureHideActivity target, View view) {
    target.root = Utils.findRequiredViewAsType(view, R.id.root, "field 'root'", ViewGroup.class);
    target.toolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.button1 = Utils.findRequiredViewAsType(view, R.id.button1, "field 'button1'", MaterialButton.class);
    target.button2 = Utils.findRequiredViewAsType(view, R.id.button2, "field 'button2'", MaterialButton.class);
    target.fab = Utils.findRequiredViewAsType(view, R.id.fab, "field 'fab'", ExtendedFloatingActionButton.class);
    target.tp1 = Utils.findRequiredViewAsType(view, R.id.tp1, "field 'tp1'", ImageView.class);
    target.tp2 = Utils.findRequiredViewAsType(view, R.id.tp2, "field 'tp2'", ImageView.class);
  }

  @Override
  public void unbind() {
  }
}
