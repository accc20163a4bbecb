/*
 * Finds by id the five views that PictureGreyActivity declares with @BindView and assigns them to
 * its public fields. Each lookup throws through ButterKnife's Utils with the quoted field name
 * when the id is missing or the view's type differs. unbind clears nothing.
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

public class PictureGreyActivity_ViewBinding implements Unbinder {
  public PictureGreyActivity_ViewBinding(PictureGreyActivity target, View view) {
    target.root = Utils.findRequiredViewAsType(view, R.id.root, "field 'root'", ViewGroup.class);
    target.toolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.img = Utils.findRequiredViewAsType(view, R.id.img, "field 'img'", ImageView.class);
    target.button1 = Utils.findRequiredViewAsType(view, R.id.button1, "field 'button1'", MaterialButton.class);
    target.button2 = Utils.findRequiredViewAsType(view, R.id.button2, "field 'button2'", MaterialButton.class);
  }

  @Override
  public void unbind() {
  }
}
