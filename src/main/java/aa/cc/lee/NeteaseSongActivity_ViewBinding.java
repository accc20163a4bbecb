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
 * Class that creates the required bindings for {@link NeteaseSongActivity}.
 */
public class NeteaseSongActivity_ViewBinding implements Unbinder {
  /**
   * Binds each view of the target from source by id. Fields are assigned directly, so they must
   * not be private, and each class given here must match the field's declared type.
   */
  public NeteaseSongActivity_ViewBinding(NeteaseSongActivity target, View source) {
    target.root = ViewFinder.find(source, R.ViewId.root, "field 'root'", ViewGroup.class);
    target.toolbar = ViewFinder.find(source, R.ViewId.toolbar, "field 'toolbar'", Toolbar.class);
    target.textInputLayout = ViewFinder.find(source, R.ViewId.textInputLayout, "field 'textInputLayout'", TextInputLayout.class);
    target.textInputEditText = ViewFinder.find(source, R.ViewId.textInputEditText, "field 'textInputEditText'", TextInputEditText.class);
    target.fab = ViewFinder.find(source, R.ViewId.fab, "field 'fab'", ExtendedFloatingActionButton.class);
    target.textView = ViewFinder.find(source, R.ViewId.textView, "field 'textView'", AutoCompleteTextView.class);
    target.card = ViewFinder.find(source, R.ViewId.card, "field 'card'", MaterialCardView.class);
    target.copy = ViewFinder.find(source, R.ViewId.copy, "field 'copy'", MaterialCardView.class);
    // card, copy and down are all MaterialCardView, so a swapped id still binds without a type
    // error.
    target.down = ViewFinder.find(source, R.ViewId.down, "field 'down'", MaterialCardView.class);
  }

  @Override
  public void unbind() {
  }
}
