/*
 * Fills the view fields of PictureClarityActivity by finding each id in the source view and
 * checking its type. Eight fields are set, among them two card views, a text view and an image
 * view. Every id must be present in the layout with the stated type, or the lookup fails and names
 * the field.
 */
package aa.cc.lee;

import butterknife.internal.Utils;

import aa.leke.zz.R;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

public class PictureClarityActivity_ViewBinding implements Unbinder {
  public PictureClarityActivity_ViewBinding(PictureClarityActivity target, View source) {
	// 视图绑定

	target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", ViewGroup.class);
	target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
	target.button1 = Utils.findRequiredViewAsType(source, R.id.button1, "field 'button1'", MaterialButton.class);
	target.button2 = Utils.findRequiredViewAsType(source, R.id.button2, "field 'button2'", MaterialButton.class);
	// The field text passed here is what a failed lookup reports, so it must match the target
	// field's name.
	target.card = Utils.findRequiredViewAsType(source, R.id.card, "field 'card'", MaterialCardView.class);
	target.card1 = Utils.findRequiredViewAsType(source, R.id.card1, "field 'card1'", MaterialCardView.class);
	target.lj = Utils.findRequiredViewAsType(source, R.id.lj, "field 'lj'", TextView.class);
	target.imageview1 = Utils.findRequiredViewAsType(source, R.id.imageview1, "field 'imageview1'", ImageView.class);
  }

  /**
   * Empty, so the bound fields still point at their views after unbind.
   */
  @Override
  public void unbind() {
  }
}
