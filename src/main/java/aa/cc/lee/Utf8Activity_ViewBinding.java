/*
 * Fills a Utf8Activity's view fields from its inflated layout in one constructor call. The fields
 * are written directly, so they must stay non-private within this package, and every id must exist
 * in the layout the activity uses.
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

public class Utf8Activity_ViewBinding implements Unbinder {
    public Utf8Activity_ViewBinding(Utf8Activity activity, View view) {
        // The search starts from the view passed in, so an id outside that subtree fails the
        // lookup even if it exists elsewhere in the window.
        activity.root = Utils.findRequiredViewAsType(view, R.id.root, "field 'root'", ViewGroup.class);
        activity.toolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        activity.textInputLayout = Utils.findRequiredViewAsType(view, R.id.textInputLayout, "field 'textInputLayout'", TextInputLayout.class);
        activity.textInputEditText = Utils.findRequiredViewAsType(view, R.id.textInputEditText, "field 'textInputEditText'", TextInputEditText.class);
        activity.button1 = Utils.findRequiredViewAsType(view, R.id.button1, "field 'button1'", MaterialButton.class);
        activity.button2 = Utils.findRequiredViewAsType(view, R.id.button2, "field 'button2'", MaterialButton.class);
        // Cast to AutoCompleteTextView, so changing this widget in the layout means changing the
        // field and this line together.
        activity.textView = Utils.findRequiredViewAsType(view, R.id.textView, "field 'textView'", AutoCompleteTextView.class);
        activity.card = Utils.findRequiredViewAsType(view, R.id.card, "field 'card'", MaterialCardView.class);
        activity.copy = Utils.findRequiredViewAsType(view, R.id.copy, "field 'copy'", MaterialCardView.class);
    }

  /**
   * Empty, so unbinding leaves every bound field pointing at its view.
   */
  @Override
  public void unbind() {
  }
}
