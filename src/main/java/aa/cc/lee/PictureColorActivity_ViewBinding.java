/*
 * Performs the view lookups that ButterKnife.bind needs for PictureColorActivity. The constructor
 * searches the given source view and assigns each of the six fields after checking that the view
 * exists and has the declared type. unbind does nothing, so the fields keep their views
 * afterwards.
 */
package aa.cc.lee;

import aa.leke.zz.R;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Binds the views of PictureColorActivity's layout to its fields, each by the id of the same name.
 */
public class PictureColorActivity_ViewBinding implements Unbinder {
  public PictureColorActivity_ViewBinding(PictureColorActivity target, View source) {
    // findRequiredViewAsType throws if the id is absent or the view is not of the given class. The
    // string only names the field in that error.
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", ViewGroup.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.button1 = Utils.findRequiredViewAsType(source, R.id.button1, "field 'button1'", MaterialButton.class);
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    target.card = Utils.findRequiredViewAsType(source, R.id.card, "field 'card'", MaterialCardView.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'textView'", TextView.class);
  }

  @Override
  public void unbind() {
  }
}
