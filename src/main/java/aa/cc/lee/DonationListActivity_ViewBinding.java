package aa.cc.lee;

import aa.leke.zz.R;

import android.view.View;

import binding.ViewFinder;

import butterknife.Unbinder;

/**
 * Sets root, toolbar and rv on the target. Call it only after the layout holding these ids is
 * inflated.
 */
public class DonationListActivity_ViewBinding implements Unbinder {
    public DonationListActivity_ViewBinding(DonationListActivity target, View source) {
        target.root = ViewFinder.find(source, R.ViewId.root, "field 'root'", android.view.ViewGroup.class);
        target.toolbar = ViewFinder.find(source, R.ViewId.toolbar, "field 'toolbar'", androidx.appcompat.widget.Toolbar.class);
        target.rv = ViewFinder.find(source, R.ViewId.rv, "field 'rv'", androidx.recyclerview.widget.RecyclerView.class);
    }
}
