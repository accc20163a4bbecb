/*
 * Looks up the root, the toolbar and the four TextInputLayout and TextInputEditText pairs by id in
 * source and stores each in the target's public field. Each lookup throws at once if the view is
 * missing or of another type, with the field name in the message, so a layout change that drops an
 * id fails as soon as the screen opens. unbind clears nothing, so the fields keep their views.
 */
package aa.cc.lee;

import aa.leke.zz.R;

import android.view.View;
import android.view.ViewGroup;
import androidx.appcompat.widget.Toolbar;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Binds the views of ConversionActivity's layout to its fields, each by the id of the same name.
 */
public class ConversionActivity_ViewBinding implements Unbinder {
  /**
   * Runs inside ButterKnife.bind, before ConversionActivity builds its layouts and fields arrays
   * from these fields, so every entry in them is set.
   */
  public ConversionActivity_ViewBinding(ConversionActivity target, View source) {
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", ViewGroup.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // Layout n and edit text n belong together: the activity shows a field's error on the layout
    // at the same index.
    target.textInputLayout1 = Utils.findRequiredViewAsType(source, R.id.textInputLayout1, "field 'textInputLayout1'", TextInputLayout.class);
    target.textInputEditText1 = Utils.findRequiredViewAsType(source, R.id.textInputEditText1, "field 'textInputEditText1'", TextInputEditText.class);
    target.textInputLayout2 = Utils.findRequiredViewAsType(source, R.id.textInputLayout2, "field 'textInputLayout2'", TextInputLayout.class);
    target.textInputEditText2 = Utils.findRequiredViewAsType(source, R.id.textInputEditText2, "field 'textInputEditText2'", TextInputEditText.class);
    target.textInputLayout3 = Utils.findRequiredViewAsType(source, R.id.textInputLayout3, "field 'textInputLayout3'", TextInputLayout.class);
    target.textInputEditText3 = Utils.findRequiredViewAsType(source, R.id.textInputEditText3, "field 'textInputEditText3'", TextInputEditText.class);
    target.textInputLayout4 = Utils.findRequiredViewAsType(source, R.id.textInputLayout4, "field 'textInputLayout4'", TextInputLayout.class);
    target.textInputEditText4 = Utils.findRequiredViewAsType(source, R.id.textInputEditText4, "field 'textInputEditText4'", TextInputEditText.class);
  }

  @Override
  public void unbind() {
  }
}
