/*
 * Finds the eight views JsonActivity needs by id within the source view and stores each in the
 * matching public field, with its type checked on lookup.
 */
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

import butterknife.internal.Utils;

public class JsonActivity_ViewBinding implements Unbinder {
	public JsonActivity_ViewBinding(final JsonActivity target, View source) {
		// Each call throws with the quoted field name in its message if the id is missing or the
		// view is not of the given class. So a layout mismatch fails at binding time rather than
		// on first use.
		target.root = Utils.findRequiredViewAsType((View)source, R.id.root, "field 'root'", ViewGroup.class);
		target.toolbar = Utils.findRequiredViewAsType((View)source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
		target.textInputLayout = Utils.findRequiredViewAsType((View)source, R.id.textInputLayout, "field 'textInputLayout'", TextInputLayout.class);
		target.textInputEditText = Utils.findRequiredViewAsType((View)source, R.id.textInputEditText, "field 'textInputEditText'", TextInputEditText.class);
		target.button1 = Utils.findRequiredViewAsType((View)source, R.id.button1, "field 'button1'", MaterialButton.class);
		target.button2 = Utils.findRequiredViewAsType((View)source, R.id.button2, "field 'button2'", MaterialButton.class);
		target.textView = Utils.findRequiredViewAsType((View)source, R.id.textView, "field 'textView'", AutoCompleteTextView.class);
		target.card = Utils.findRequiredViewAsType((View)source, R.id.card, "field 'card'", MaterialCardView.class);
	}

	/**
	 * unbind clears no fields, so the activity keeps its view references after this returns.
	 */
	@Override
	public void unbind() {
	}
}
