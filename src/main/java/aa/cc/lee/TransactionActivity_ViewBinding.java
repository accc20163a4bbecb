package aa.cc.lee;

import aa.leke.zz.R;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import binding.ViewFinder;

/**
 * Sets every view field of TransactionActivity in one pass. The fields stay unset until this
 * constructor runs, so it must run before the activity touches them.
 */
public class TransactionActivity_ViewBinding implements Unbinder {
    public TransactionActivity_ViewBinding(TransactionActivity activity, View view) {
        activity.root = ViewFinder.findViewAsType(view, R.ViewId.root, "field 'root'", ViewGroup.class);
        activity.toolbar = ViewFinder.findViewAsType(view, R.ViewId.toolbar, "field 'toolbar'", Toolbar.class);
        activity.fab = ViewFinder.findViewAsType(view, R.ViewId.fab, "field 'fab'", ExtendedFloatingActionButton.class);
        activity.button1 = ViewFinder.findViewAsType(view, R.ViewId.button1, "field 'button1'", MaterialButton.class);
        activity.button2 = ViewFinder.findViewAsType(view, R.ViewId.button2, "field 'button2'", MaterialButton.class);
        activity.textInputLayout = ViewFinder.findViewAsType(view, R.ViewId.textInputLayout, "field 'textInputLayout'", TextInputLayout.class);
        activity.textInputEditText = ViewFinder.findViewAsType(view, R.ViewId.textInputEditText, "field 'textInputEditText'", TextInputEditText.class);
        // The field is named textView but holds an AutoCompleteTextView, so the layout element
        // with this id must be that type or a subclass.
        activity.textView = ViewFinder.findViewAsType(view, R.ViewId.textView, "field 'textView'", AutoCompleteTextView.class);
        // copy, volume and card share one type, so only their ids tell them apart.
        activity.copy = ViewFinder.findViewAsType(view, R.ViewId.copy, "field 'copy'", MaterialCardView.class);
        activity.volume = ViewFinder.findViewAsType(view, R.ViewId.volume, "field 'volume'", MaterialCardView.class);
        activity.card = ViewFinder.findViewAsType(view, R.ViewId.card, "field 'card'", MaterialCardView.class);
    }
}
