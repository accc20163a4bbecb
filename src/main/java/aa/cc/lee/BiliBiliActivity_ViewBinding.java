/*
 * Fills eight view fields of a BiliBiliActivity from an inflated layout, each by resource id and
 * required widget class, in the order the constructor lists them. A missing id or wrong class
 * throws an exception naming the quoted field, so the layout must provide all eight, and unbind is
 * empty and leaves the fields set.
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
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public class BiliBiliActivity_ViewBinding implements Unbinder {
  public BiliBiliActivity_ViewBinding(BiliBiliActivity target, View source) {
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", ViewGroup.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.card = Utils.findRequiredViewAsType(source, R.id.card, "field 'card'", MaterialCardView.class);
    // imageView and button3 are required like the rest, so a layout variant without them fails
    // here at binding time rather than later at first use.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    target.textInputLayout = Utils.findRequiredViewAsType(source, R.id.textInputLayout, "field 'textInputLayout'", TextInputLayout.class);
    target.textInputEditText = Utils.findRequiredViewAsType(source, R.id.textInputEditText, "field 'textInputEditText'", TextInputEditText.class);
    target.fab = Utils.findRequiredViewAsType(source, R.id.fab, "field 'fab'", ExtendedFloatingActionButton.class);
    target.button3 = Utils.findRequiredViewAsType(source, R.id.button3, "field 'button3'", MaterialButton.class);
  }

  @Override
  public void unbind() {
  }
}
