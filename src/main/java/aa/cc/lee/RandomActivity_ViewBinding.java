package aa.cc.lee;

import aa.leke.zz.R;

import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import bind.ViewFinder;

import butterknife.Unbinder;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

/**
 * Fills the view fields of a RandomActivity from the inflated source view. Each field needs a
 * matching id in that layout, and the quoted text names the field being filled.
 */
public class RandomActivity_ViewBinding implements Unbinder {
    public RandomActivity_ViewBinding(RandomActivity target, View source) {
        target.root = ViewFinder.findViewAsType(source, R.ViewId.root, "field 'root'", ViewGroup.class);
        target.toolbar = ViewFinder.findViewAsType(source, R.ViewId.toolbar, "field 'toolbar'", Toolbar.class);
        target.textInputLayout1 = ViewFinder.findViewAsType(source, R.ViewId.textInputLayout1, "field 'textInputLayout1'", TextInputLayout.class);
        target.textInputEditText1 = ViewFinder.findViewAsType(source, R.ViewId.textInputEditText1, "field 'textInputEditText1'", TextInputEditText.class);
        target.textInputLayout2 = ViewFinder.findViewAsType(source, R.ViewId.textInputLayout2, "field 'textInputLayout2'", TextInputLayout.class);
        target.textInputEditText2 = ViewFinder.findViewAsType(source, R.ViewId.textInputEditText2, "field 'textInputEditText2'", TextInputEditText.class);
        // seekbar1 is read as the third-party DiscreteSeekBar, so the layout must declare that
        // class and not a framework SeekBar.
        target.seekbar1 = ViewFinder.findViewAsType(source, R.ViewId.seekbar1, "field 'seekbar1'", DiscreteSeekBar.class);
        target.button1 = ViewFinder.findViewAsType(source, R.ViewId.button1, "field 'button1'", MaterialButton.class);
        target.button2 = ViewFinder.findViewAsType(source, R.ViewId.button2, "field 'button2'", MaterialButton.class);
        target.rv = ViewFinder.findViewAsType(source, R.ViewId.rv, "field 'rv'", RecyclerView.class);
    }

    /**
     * Clears nothing, so the target fields keep their views after this call.
     */
    @Override
    public void unbind() {
    }
}
