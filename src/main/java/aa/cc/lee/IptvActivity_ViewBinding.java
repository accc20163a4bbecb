/*
 * Looks up the root, toolbar and RecyclerView by id in the source view and assigns them to
 * IptvActivity's public fields, checking each view's type.
 */
package aa.cc.lee;

import aa.leke.zz.R;

import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

public class IptvActivity_ViewBinding implements Unbinder {
	/**
	 * Each lookup throws with the quoted field name if the id is missing or the view has another
	 * class.
	 */
	public IptvActivity_ViewBinding(final IptvActivity target, View source) {
		target.root = Utils.findRequiredViewAsType((View)source, R.id.root, "field 'root'", ViewGroup.class);
		target.toolbar = Utils.findRequiredViewAsType((View)source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
		target.rv = Utils.findRequiredViewAsType((View)source, R.id.rv, "field 'rv'", RecyclerView.class);
	}

	@Override
	public void unbind() {
	}
}
