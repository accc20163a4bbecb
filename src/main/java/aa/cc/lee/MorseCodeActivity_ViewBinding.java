/*
 * Fills the view fields of a MorseCodeActivity from its inflated layout. The constructor looks up
 * nine views under source by resource ID, casts each one to the field's declared type and stores
 * it on the target, so the activity can use the views right after binding. The class keeps no
 * state of its own.
 */
package aa.cc.lee;

import aa.leke.zz.R;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Class that creates the required bindings for {@link MorseCodeActivity}.
 */
public class MorseCodeActivity_ViewBinding implements Unbinder {
  /**
   * source must already hold the inflated layout, since each lookup throws an
   * IllegalStateException naming the quoted field when its ID is absent or the view has another
   * type; the quoted text only feeds that message.
   */
  public MorseCodeActivity_ViewBinding(MorseCodeActivity target, View source) {
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", ViewGroup.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.textInputLayout = Utils.findRequiredViewAsType(source, R.id.textInputLayout, "field 'textInputLayout'", TextInputLayout.class);
    target.textInputEditText = Utils.findRequiredViewAsType(source, R.id.textInputEditText, "field 'textInputEditText'", TextInputEditText.class);
    target.button1 = Utils.findRequiredViewAsType(source, R.id.button1, "field 'button1'", MaterialButton.class);
    target.button2 = Utils.findRequiredViewAsType(source, R.id.button2, "field 'button2'", MaterialButton.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'textView'", AutoCompleteTextView.class);
    target.card = Utils.findRequiredViewAsType(source, R.id.card, "field 'card'", MaterialCardView.class);
    target.copy = Utils.findRequiredViewAsType(source, R.id.copy, "field 'copy'", MaterialCardView.class);
  }

  /**
   * Clears nothing, so the target keeps its view references after unbind.
   */
  @Override
  public void unbind() {
  }
}
