/*
 * ButterKnife binding for SearchActivity that finds the root, toolbar, list and text field in the
 * given view and assigns them to the activity's fields. A missing view or one of the wrong type
 * makes the lookup fail. unbind is empty, so the fields stay set after it.
 */
package aa.cc.lee;

import aa.leke.zz.R;

import butterknife.internal.Utils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

public class SearchActivity_ViewBinding implements Unbinder {
	public SearchActivity_ViewBinding(SearchActivity target, View source)  
	{
		target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", ViewGroup.class);
		target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
		target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
		target.edittext1 = Utils.findRequiredViewAsType(source, R.id.edittext1, "field 'edittext1'", EditText.class);
	}

	@Override
	public void unbind() {
	}

}
