/*
 * Fills the LuckyWheelActivity fields with its root, toolbar, wheel layout, rotating pan, go image
 * and action button. Each view is found by id in the source view and checked against the widget
 * class given.
 */
package aa.cc.lee;

import aa.cc.lee.widget.LuckPanLayout;
import aa.cc.lee.widget.RotatePan;
import aa.leke.zz.R;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

public class LuckyWheelActivity_ViewBinding implements Unbinder {
  /**
   * The two wheel widgets are custom views, so the layout must declare exactly these classes, or a
   * subclass of them, for the typed lookups to pass.
   */
  public LuckyWheelActivity_ViewBinding(LuckyWheelActivity target, View source) {
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", ViewGroup.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.luckPanLayout = Utils.findRequiredViewAsType(source, R.id.luckPanLayout, "field 'luckPanLayout'", LuckPanLayout.class);
    target.rotatePan = Utils.findRequiredViewAsType(source, R.id.rotatePan, "field 'rotatePan'", RotatePan.class);
    target.go = Utils.findRequiredViewAsType(source, R.id.go, "field 'go'", ImageView.class);
    target.fab = Utils.findRequiredViewAsType(source, R.id.fab, "field 'fab'", ExtendedFloatingActionButton.class);
  }

  @Override
  public void unbind() {
  }
}
