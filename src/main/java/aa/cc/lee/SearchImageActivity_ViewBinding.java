/*
 * ButterKnife binding for SearchImageActivity that looks up the root, toolbar and extended
 * floating button by id and stores them in the activity's fields. A lookup fails if a view is
 * absent or of another type. unbind clears nothing.
 */
package aa.cc.lee;

import aa.leke.zz.R;

import butterknife.internal.Utils;

import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

public class SearchImageActivity_ViewBinding implements Unbinder {
	public SearchImageActivity_ViewBinding(SearchImageActivity target, View source)  
	{
		target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", ViewGroup.class);
		target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
		target.fab = Utils.findRequiredViewAsType(source, R.id.fab, "field 'fab'", ExtendedFloatingActionButton.class);
	}

	@Override
	public void unbind() {
	}

}
