package aa.cc.lee;

import aa.leke.zz.R;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;

import androidx.appcompat.widget.Toolbar;

import binding.ViewFinder;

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
   * Assigns each field of the target directly, so those fields must stay reachable from this
   * package. The id, the field name in the message and the class must all match the activity's
   * field; retyping a field there means changing the class passed here.
   */
  public MorseCodeActivity_ViewBinding(MorseCodeActivity target, View source) {
    target.root = ViewFinder.find(source, R.ViewId.root, "field 'root'", ViewGroup.class);
    target.toolbar = ViewFinder.find(source, R.ViewId.toolbar, "field 'toolbar'", Toolbar.class);
    target.textInputLayout = ViewFinder.find(source, R.ViewId.textInputLayout, "field 'textInputLayout'", TextInputLayout.class);
    target.textInputEditText = ViewFinder.find(source, R.ViewId.textInputEditText, "field 'textInputEditText'", TextInputEditText.class);
    target.button1 = ViewFinder.find(source, R.ViewId.button1, "field 'button1'", MaterialButton.class);
    target.button2 = ViewFinder.find(source, R.ViewId.button2, "field 'button2'", MaterialButton.class);
    target.textView = ViewFinder.find(source, R.ViewId.textView, "field 'textView'", AutoCompleteTextView.class);
    target.card = ViewFinder.find(source, R.ViewId.card, "field 'card'", MaterialCardView.class);
    // copy and card share one view class, so only the id keeps them apart.
    target.copy = ViewFinder.find(source, R.ViewId.copy, "field 'copy'", MaterialCardView.class);
  }

  @Override
  public void unbind() {
  }
}
