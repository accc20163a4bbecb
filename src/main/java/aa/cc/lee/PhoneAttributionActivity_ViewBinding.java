package aa.cc.lee;

import aa.leke.zz.R;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;

import androidx.appcompat.widget.Toolbar;

import binding.ViewFinder;

import butterknife.Unbinder;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Class that creates the required bindings for {@link PhoneAttributionActivity}.
 */
public class PhoneAttributionActivity_ViewBinding implements Unbinder {
  public PhoneAttributionActivity_ViewBinding(PhoneAttributionActivity target, View source) {
    target.root = ViewFinder.find(source, R.ViewId.root, "field 'root'", ViewGroup.class);
    target.toolbar = ViewFinder.find(source, R.ViewId.toolbar, "field 'toolbar'", Toolbar.class);
    target.textInputLayout = ViewFinder.find(source, R.ViewId.textInputLayout, "field 'textInputLayout'", TextInputLayout.class);
    target.textInputEditText = ViewFinder.find(source, R.ViewId.textInputEditText, "field 'textInputEditText'", TextInputEditText.class);
    target.fab = ViewFinder.find(source, R.ViewId.fab, "field 'fab'", ExtendedFloatingActionButton.class);
    target.textView = ViewFinder.find(source, R.ViewId.textView, "field 'textView'", AutoCompleteTextView.class);
    target.card = ViewFinder.find(source, R.ViewId.card, "field 'card'", MaterialCardView.class);
    // card and copy are both MaterialCardView, so the class check would not catch exchanged ids.
    target.copy = ViewFinder.find(source, R.ViewId.copy, "field 'copy'", MaterialCardView.class);
  }

  @Override
  public void unbind() {
  }
}
