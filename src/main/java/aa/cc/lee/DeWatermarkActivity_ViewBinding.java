/*
 * Fills a DeWatermarkActivity's twelve bound fields from its layout, finding each by id and
 * casting it to its declared type. ButterKnife.bind(activity) finds this class by its name and
 * passes the window's decor view as source. It must therefore run after setContentView.
 */
package aa.cc.lee;

import aa.leke.zz.R;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public class DeWatermarkActivity_ViewBinding implements Unbinder {
  public DeWatermarkActivity_ViewBinding(DeWatermarkActivity target, View source) {
    // A missing id or a view of another class throws at once and names the quoted field. Every id
    // listed must exist in the inflated layout.
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", ViewGroup.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.textInputLayout = Utils.findRequiredViewAsType(source, R.id.textInputLayout, "field 'textInputLayout'", TextInputLayout.class);
    target.textInputEditText = Utils.findRequiredViewAsType(source, R.id.textInputEditText, "field 'textInputEditText'", TextInputEditText.class);
    target.fab = Utils.findRequiredViewAsType(source, R.id.fab, "field 'fab'", ExtendedFloatingActionButton.class);
    target.linear1 = Utils.findRequiredViewAsType(source, R.id.linear1, "field 'linear1'", LinearLayout.class);
    target.linear2 = Utils.findRequiredViewAsType(source, R.id.linear2, "field 'linear2'", LinearLayout.class);
    target.button1 = Utils.findRequiredViewAsType(source, R.id.button1, "field 'button1'", MaterialButton.class);
    target.button2 = Utils.findRequiredViewAsType(source, R.id.button2, "field 'button2'", MaterialButton.class);
    target.button3 = Utils.findRequiredViewAsType(source, R.id.button3, "field 'button3'", MaterialButton.class);
    // The four buttons are bound one by one, because the activity gives each its own click
    // listener after binding.
    target.button4 = Utils.findRequiredViewAsType(source, R.id.button4, "field 'button4'", MaterialButton.class);
    target.web = Utils.findRequiredViewAsType(source, R.id.web, "field 'web'", MaterialCardView.class);
  }

  /**
   * Empty, so unbinding leaves the fields pointing at their views.
   */
  @Override
  public void unbind() {
  }
}
