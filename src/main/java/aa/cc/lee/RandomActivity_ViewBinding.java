/*
 * Fills the view fields of a RandomActivity from an inflated layout. The constructor looks up ten
 * views by id under the given source view and casts each one to its field's type, and unbind()
 * releases nothing.
 */
package aa.cc.lee;

import aa.leke.zz.R;

import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

public class RandomActivity_ViewBinding implements Unbinder {
    /**
     * Each lookup throws if its id is not found under source or if the view is not of the
     * requested type, and the quoted field name goes into that error message. Assignments run in
     * order, so a failure at seekbar1 leaves root through textInputEditText2 set and the rest
     * unassigned.
     */
    public RandomActivity_ViewBinding(RandomActivity target, View source) {
        target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", ViewGroup.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.textInputLayout1 = Utils.findRequiredViewAsType(source, R.id.textInputLayout1, "field 'textInputLayout1'", TextInputLayout.class);
        target.textInputEditText1 = Utils.findRequiredViewAsType(source, R.id.textInputEditText1, "field 'textInputEditText1'", TextInputEditText.class);
        target.textInputLayout2 = Utils.findRequiredViewAsType(source, R.id.textInputLayout2, "field 'textInputLayout2'", TextInputLayout.class);
        target.textInputEditText2 = Utils.findRequiredViewAsType(source, R.id.textInputEditText2, "field 'textInputEditText2'", TextInputEditText.class);
        target.seekbar1 = Utils.findRequiredViewAsType(source, R.id.seekbar1, "field 'seekbar1'", DiscreteSeekBar.class);
        target.button1 = Utils.findRequiredViewAsType(source, R.id.button1, "field 'button1'", MaterialButton.class);
        target.button2 = Utils.findRequiredViewAsType(source, R.id.button2, "field 'button2'", MaterialButton.class);
        target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    }

    /**
     * The body is empty, so the target keeps its view references after this returns.
     */
    @Override
    public void unbind() {
    }
}
