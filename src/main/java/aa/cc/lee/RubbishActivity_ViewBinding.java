/*
 * Binds eight views of a RubbishActivity by id from a source view, each cast to its field type:
 * the toolbar, the root, an input field, an extended floating button, two TextViews and a card.
 */
package aa.cc.lee;

import aa.leke.zz.R;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public class RubbishActivity_ViewBinding implements Unbinder {
    /**
     * Here toolbar is looked up before root. If any id is absent or has the wrong view type, the
     * call throws, so a failure at fab would leave toolbar, root and both input fields assigned
     * and the later four not.
     */
    public RubbishActivity_ViewBinding(RubbishActivity target, View source) {
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", ViewGroup.class);
        target.textInputLayout = Utils.findRequiredViewAsType(source, R.id.textInputLayout, "field 'textInputLayout'", TextInputLayout.class);
        target.textInputEditText = Utils.findRequiredViewAsType(source, R.id.textInputEditText, "field 'textInputEditText'", TextInputEditText.class);
        target.fab = Utils.findRequiredViewAsType(source, R.id.fab, "field 'fab'", ExtendedFloatingActionButton.class);
        target.textview1 = Utils.findRequiredViewAsType(source, R.id.textview1, "field 'textview1'", TextView.class);
        target.textview2 = Utils.findRequiredViewAsType(source, R.id.textview2, "field 'textview2'", TextView.class);
        target.cardview1 = Utils.findRequiredViewAsType(source, R.id.cardview1, "field 'cardview1'", MaterialCardView.class);
    }

    /**
     * Releases no view references.
     */
    @Override
    public void unbind() {
    }
}
