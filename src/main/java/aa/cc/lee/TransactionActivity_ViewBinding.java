/*
 * Binds views of a TransactionActivity layout to the activity's fields. The constructor looks up
 * each id under the given view and casts it to the field's type. It must run after the layout is
 * inflated and before the activity reads any of these fields.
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
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import butterknife.internal.Utils;

public class TransactionActivity_ViewBinding implements Unbinder {
    public TransactionActivity_ViewBinding(TransactionActivity activity, View view) {
        // Each lookup throws if the id is absent or the view has another type, and the quoted text
        // names the field in that message. The lookups after a failing one never run, so their
        // fields stay null.
        activity.root = Utils.findRequiredViewAsType(view, R.id.root, "field 'root'", ViewGroup.class);
        activity.toolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        activity.fab = Utils.findRequiredViewAsType(view, R.id.fab, "field 'fab'", ExtendedFloatingActionButton.class);
        activity.button1 = Utils.findRequiredViewAsType(view, R.id.button1, "field 'button1'", MaterialButton.class);
        activity.button2 = Utils.findRequiredViewAsType(view, R.id.button2, "field 'button2'", MaterialButton.class);
        activity.textInputLayout = Utils.findRequiredViewAsType(view, R.id.textInputLayout, "field 'textInputLayout'", TextInputLayout.class);
        activity.textInputEditText = Utils.findRequiredViewAsType(view, R.id.textInputEditText, "field 'textInputEditText'", TextInputEditText.class);
        // The field named textView holds an AutoCompleteTextView, not a plain TextView.
        activity.textView = Utils.findRequiredViewAsType(view, R.id.textView, "field 'textView'", AutoCompleteTextView.class);
        activity.copy = Utils.findRequiredViewAsType(view, R.id.copy, "field 'copy'", MaterialCardView.class);
        activity.volume = Utils.findRequiredViewAsType(view, R.id.volume, "field 'volume'", MaterialCardView.class);
        activity.card = Utils.findRequiredViewAsType(view, R.id.card, "field 'card'", MaterialCardView.class);
    }

  /**
   * Nothing is released here, so the activity's fields keep their views after unbinding.
   */
  @Override
  public void unbind() {
  }
}
