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

public class KSongActivity_ViewBinding implements Unbinder {
	public KSongActivity_ViewBinding(final KSongActivity target, View source) {
		target.root = ViewFinder.findRequiredViewAsType((View)source, R.id.root, "field 'root'", ViewGroup.class);
		target.toolbar = ViewFinder.findRequiredViewAsType((View)source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
		target.textInputLayout = ViewFinder.findRequiredViewAsType((View)source, R.id.textInputLayout, "field 'textInputLayout'", TextInputLayout.class);
		target.textInputEditText = ViewFinder.findRequiredViewAsType((View)source, R.id.textInputEditText, "field 'textInputEditText'", TextInputEditText.class);
		target.fab = ViewFinder.findRequiredViewAsType((View)source, R.id.fab, "field 'fab'", ExtendedFloatingActionButton.class);
		target.textView = ViewFinder.findRequiredViewAsType((View)source, R.id.textView, "field 'textView'", AutoCompleteTextView.class);
		target.card = ViewFinder.findRequiredViewAsType((View)source, R.id.card, "field 'card'", MaterialCardView.class);
		target.copy = ViewFinder.findRequiredViewAsType((View)source, R.id.copy, "field 'copy'", MaterialCardView.class);
	}

	/**
	 * Nothing is cleared here, so the activity fields still point at their views afterwards.
	 */
	@Override
	public void unbind() {
	}
}
