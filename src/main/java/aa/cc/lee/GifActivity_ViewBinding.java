/*
 * Assigns GifActivity's six view fields from its layout. fileNameLabel is the one field whose id
 * differs from its name: it is taken from id lj, while every other id matches its field.
 */
package aa.cc.lee;

import aa.leke.zz.R;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import com.google.android.material.button.MaterialButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Binds the views of GifActivity's layout to its fields, each by the id of the same name.
 */
public class GifActivity_ViewBinding implements Unbinder {
  /**
   * Every view is required; a missing id or wrong class throws, naming the field.
   */
  public GifActivity_ViewBinding(GifActivity target, View source) {
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", ViewGroup.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.button1 = Utils.findRequiredViewAsType(source, R.id.button1, "field 'button1'", MaterialButton.class);
    target.button2 = Utils.findRequiredViewAsType(source, R.id.button2, "field 'button2'", MaterialButton.class);
    target.fileNameLabel = Utils.findRequiredViewAsType(source, R.id.lj, "field 'fileNameLabel'", TextView.class);
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
  }

  /**
   * No field is reset here.
   */
  @Override
  public void unbind() {
  }
}
