package aa.cc.lee;

import aa.leke.zz.R;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import binding.ViewFinder;

import butterknife.Unbinder;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public class DeWatermarkActivity_ViewBinding implements Unbinder {
  public DeWatermarkActivity_ViewBinding(DeWatermarkActivity target, View source) {
    target.root = ViewFinder.find(source, R.id.root, "field 'root'", ViewGroup.class);
    target.toolbar = ViewFinder.find(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.textInputLayout = ViewFinder.find(source, R.id.textInputLayout, "field 'textInputLayout'", TextInputLayout.class);
    target.textInputEditText = ViewFinder.find(source, R.id.textInputEditText, "field 'textInputEditText'", TextInputEditText.class);
    target.fab = ViewFinder.find(source, R.id.fab, "field 'fab'", ExtendedFloatingActionButton.class);
    target.linear1 = ViewFinder.find(source, R.id.linear1, "field 'linear1'", LinearLayout.class);
    target.linear2 = ViewFinder.find(source, R.id.linear2, "field 'linear2'", LinearLayout.class);
    target.button1 = ViewFinder.find(source, R.id.button1, "field 'button1'", MaterialButton.class);
    target.button2 = ViewFinder.find(source, R.id.button2, "field 'button2'", MaterialButton.class);
    // button3 and button4 must be bound here, because onCreate attaches listener modes 4 and 5 to
    // them without a null check.
    target.button3 = ViewFinder.find(source, R.id.button3, "field 'button3'", MaterialButton.class);
    target.button4 = ViewFinder.find(source, R.id.button4, "field 'button4'", MaterialButton.class);
    target.web = ViewFinder.find(source, R.id.web, "field 'web'", MaterialCardView.class);
  }
}
