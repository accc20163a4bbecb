/*
 * Connects a coloring screen to its inflated layout. The constructor looks up eight views in the
 * source by resource id, casts each to its expected widget type and stores it in the matching
 * field of the activity. Unbinding does nothing, so the activity keeps these references.
 */
package aa.cc.lee;

import aa.leke.zz.R;
import butterknife.internal.Utils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

public class PictureColoringActivity_ViewBinding implements Unbinder {

  /**
   * Lookups run in field order. If an id is missing or has the wrong type, the Butter Knife helper
   * throws, and the fields after it are never set.
   */
  public PictureColoringActivity_ViewBinding(final PictureColoringActivity target, View source) {

    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", ViewGroup.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.button1 = Utils.findRequiredViewAsType(source, R.id.button1, "field 'button1'", MaterialButton.class);
    target.button2 = Utils.findRequiredViewAsType(source, R.id.button2, "field 'button2'", MaterialButton.class);
    target.card = Utils.findRequiredViewAsType(source, R.id.card, "field 'card'", MaterialCardView.class);
    target.card1 = Utils.findRequiredViewAsType(source, R.id.card1, "field 'card1'", MaterialCardView.class);
    target.lj = Utils.findRequiredViewAsType(source, R.id.lj, "field 'lj'", TextView.class);
    target.imageview1 = Utils.findRequiredViewAsType(source, R.id.imageview1, "field 'imageview1'", ImageView.class);
  }

  /**
   * Fields set by the constructor are not cleared here.
   */
  @Override
  public void unbind() {}
}
