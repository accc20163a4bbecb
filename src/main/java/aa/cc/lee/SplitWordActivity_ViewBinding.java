package aa.cc.lee;

import aa.leke.zz.R;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import binding.ViewFinder;

public class SplitWordActivity_ViewBinding implements Unbinder {
    public SplitWordActivity_ViewBinding(SplitWordActivity target, View source) {
        target.root = ViewFinder.find(source, R.id.root, "field 'root'", ViewGroup.class);
        target.toolbar = ViewFinder.find(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.textInputLayout = ViewFinder.find(source,
                R.id.textInputLayout, "field 'textInputLayout'", TextInputLayout.class);
        target.textInputEditText = ViewFinder.find(source,
                R.id.textInputEditText, "field 'textInputEditText'", TextInputEditText.class);
        target.fab = ViewFinder.find(source, R.id.fab, "field 'fab'", ExtendedFloatingActionButton.class);
        target.textView = ViewFinder.find(source, R.id.textView, "field 'textView'", AutoCompleteTextView.class);
        target.card = ViewFinder.find(source, R.id.card, "field 'card'", MaterialCardView.class);
        target.copy = ViewFinder.find(source, R.id.copy, "field 'copy'", MaterialCardView.class);
    }
}
