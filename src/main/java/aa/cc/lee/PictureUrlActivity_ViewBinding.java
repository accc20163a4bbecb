package aa.cc.lee;

import aa.leke.zz.R;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import butterknife.internal.Utils;

/**
 * Generated view binding for PictureUrlActivity. It assigns nine views from the inflated layout to
 * that activity's fields, among them three MaterialCardView fields and an AutoCompleteTextView.
 */
public class PictureUrlActivity_ViewBinding implements Unbinder {
  public PictureUrlActivity_ViewBinding(PictureUrlActivity target, View source) {
    // A view that is missing, or has a different type, makes the lookup fail with an error that
    // names the field in quotes.
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", ViewGroup.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.button1 = Utils.findRequiredViewAsType(source, R.id.button1, "field 'button1'", MaterialButton.class);
    target.button2 = Utils.findRequiredViewAsType(source, R.id.button2, "field 'button2'", MaterialButton.class);
    target.card = Utils.findRequiredViewAsType(source, R.id.card, "field 'card'", MaterialCardView.class);
    target.card1 = Utils.findRequiredViewAsType(source, R.id.card1, "field 'card1'", MaterialCardView.class);
    target.card3 = Utils.findRequiredViewAsType(source, R.id.card3, "field 'card3'", MaterialCardView.class);
    target.lj = Utils.findRequiredViewAsType(source, R.id.lj, "field 'lj'", TextView.class);
    // textView is looked up as an AutoCompleteTextView, so the view with that id must be one or a
    // subclass of it.
    target.textView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'textView'", AutoCompleteTextView.class);
  }

  /**
   * The binding stores no references, leaving unbind nothing to clear.
   */
  @Override
  public void unbind() {
  }
}
