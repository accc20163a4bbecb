/*
 * Binds an RC4Activity's fields to the views in its inflated layout: two labelled text inputs, two
 * buttons, an auto-complete text view and two cards. All lookups happen in the constructor, which
 * needs the layout already attached under source. Once it returns, every field listed here holds
 * its view.
 */
package aa.cc.lee;

import aa.leke.zz.R;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import butterknife.internal.Utils;

public class RC4Activity_ViewBinding implements Unbinder {
  /**
   * Lookups run in field order, and each one throws on a missing id or a class mismatch. If one
   * fails, the fields assigned before it stay set and the later ones remain unassigned.
   */
  public RC4Activity_ViewBinding(RC4Activity target, View source) {
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", ViewGroup.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.textInputLayout = Utils.findRequiredViewAsType(source, R.id.textInputLayout, "field 'textInputLayout'", TextInputLayout.class);
    target.textInputEditText = Utils.findRequiredViewAsType(source, R.id.textInputEditText, "field 'textInputEditText'", TextInputEditText.class);
    target.textInputLayout1 = Utils.findRequiredViewAsType(source, R.id.textInputLayout1, "field 'textInputLayout1'", TextInputLayout.class);
    target.textInputEditText1 = Utils.findRequiredViewAsType(source, R.id.textInputEditText1, "field 'textInputEditText1'", TextInputEditText.class);
    target.button1 = Utils.findRequiredViewAsType(source, R.id.button1, "field 'button1'", MaterialButton.class);
    target.button2 = Utils.findRequiredViewAsType(source, R.id.button2, "field 'button2'", MaterialButton.class);
    // The textView field is looked up and checked as an AutoCompleteTextView, so the layout
    // element with this id must be that class or a subclass.
    target.textView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'textView'", AutoCompleteTextView.class);
    target.card = Utils.findRequiredViewAsType(source, R.id.card, "field 'card'", MaterialCardView.class);
    target.copy = Utils.findRequiredViewAsType(source, R.id.copy, "field 'copy'", MaterialCardView.class);
  }

  /**
   * Empty, so unbinding leaves every bound reference in place.
   */
  @Override
  public void unbind() {
  }
}
