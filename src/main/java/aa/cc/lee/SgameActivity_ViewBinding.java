/*
 * ButterKnife binding for SgameActivity that finds the root, the toolbar and two RecyclerViews, rv
 * and rv1, and writes them into the activity's fields. Each lookup requires the view to exist with
 * the stated type. unbind leaves the fields untouched.
 */
package aa.cc.lee;

import aa.leke.zz.R;

import butterknife.internal.Utils;

import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

public class SgameActivity_ViewBinding implements Unbinder {
	public SgameActivity_ViewBinding(SgameActivity target, View source)  
	{
		target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", ViewGroup.class);
		target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
		target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
		target.rv1 = Utils.findRequiredViewAsType(source, R.id.rv1, "field 'rv1'", RecyclerView.class);		    
	}
	
	@Override
	public void unbind() {
	}

}
