/*
 * Fills the eight view fields of a FontSizeActivity from its inflated layout, matching each field
 * to the view id of the same name and checking the view's class. FontSizeActivity uses these
 * fields right after binding, so every id must be present in the layout it inflates.
 */
package aa.cc.lee;

import aa.leke.zz.R;

import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Binds the views of FontSizeActivity's layout to its fields, each by the id of the same name.
 */
public class FontSizeActivity_ViewBinding implements Unbinder {
  /**
   * Each lookup throws if the id is missing under source or the view is not of the requested
   * class, and the message names the field.
   */
  public FontSizeActivity_ViewBinding(FontSizeActivity target, View source) {
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", ViewGroup.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.qx_card = Utils.findRequiredViewAsType(source, R.id.qx_card, "field 'qx_card'", MaterialCardView.class);
    target.button1 = Utils.findRequiredViewAsType(source, R.id.button1, "field 'button1'", MaterialButton.class);
    target.textview1 = Utils.findRequiredViewAsType(source, R.id.textview1, "field 'textview1'", TextView.class);
    target.seekbar1 = Utils.findRequiredViewAsType(source, R.id.seekbar1, "field 'seekbar1'", SeekBar.class);
    target.button2 = Utils.findRequiredViewAsType(source, R.id.button2, "field 'button2'", MaterialButton.class);
    target.button3 = Utils.findRequiredViewAsType(source, R.id.button3, "field 'button3'", MaterialButton.class);
  }

  /**
   * Nothing is reset, so the fields still point at the views after unbind.
   */
  @Override
  public void unbind() {
  }
}
