/*
 * Sets DomeActivity's root and toolbar fields from a view by id, failing if either view is missing
 * or has the wrong type; unbind does nothing.
 */
package aa.cc.lee.dome;

import aa.leke.zz.R;

import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import butterknife.internal.Utils;

public class DomeActivity_ViewBinding implements Unbinder {
	
	public DomeActivity_ViewBinding(DomeActivity activity, View view) {
		activity.root = Utils.findRequiredViewAsType(view, R.id.root, "field 'root'", ViewGroup.class);
		activity.toolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'toolbar'", Toolbar.class);

	}

	@Override
	public void unbind() {
	}


}
