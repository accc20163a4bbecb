package aa.cc.lee;

import aa.leke.zz.R;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import binding.ViewFinder;

/**
 * Binds Utf8Activity's views from the given root. Each id must exist under that root with the
 * requested type.
 */
public class Utf8Activity_ViewBinding implements Unbinder {
    public Utf8Activity_ViewBinding(Utf8Activity activity, View view) {
        activity.root = ViewFinder.findViewAsType(view, R.ViewId.root, "field 'root'", ViewGroup.class);
        activity.toolbar = ViewFinder.findViewAsType(view, R.ViewId.toolbar, "field 'toolbar'", Toolbar.class);
        activity.textInputLayout = ViewFinder.findViewAsType(view, R.ViewId.textInputLayout, "field 'textInputLayout'", TextInputLayout.class);
        activity.textInputEditText = ViewFinder.findViewAsType(view, R.ViewId.textInputEditText, "field 'textInputEditText'", TextInputEditText.class);
        activity.button1 = ViewFinder.findViewAsType(view, R.ViewId.button1, "field 'button1'", MaterialButton.class);
        activity.button2 = ViewFinder.findViewAsType(view, R.ViewId.button2, "field 'button2'", MaterialButton.class);
        // As on the other screens, textView is requested as an AutoCompleteTextView, not a plain
        // TextView.
        activity.textView = ViewFinder.findViewAsType(view, R.ViewId.textView, "field 'textView'", AutoCompleteTextView.class);
        activity.card = ViewFinder.findViewAsType(view, R.ViewId.card, "field 'card'", MaterialCardView.class);
        activity.copy = ViewFinder.findViewAsType(view, R.ViewId.copy, "field 'copy'", MaterialCardView.class);
    }
}
