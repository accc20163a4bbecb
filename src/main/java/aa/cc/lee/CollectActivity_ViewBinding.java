package aa.cc.lee;

import aa.leke.zz.R;

import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import binding.ViewFinder;

import butterknife.Unbinder;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

public class CollectActivity_ViewBinding implements Unbinder {
    /**
     * Assigns the four bound views by id. root only has to be a ViewGroup; rv, toolbar and fab
     * must match their declared types.
     */
    public CollectActivity_ViewBinding(CollectActivity collectActivity, View view) {
        collectActivity.root = ViewFinder.findRequiredViewAsType(view, R.ViewId.root, "field 'root'", ViewGroup.class);
        collectActivity.toolbar = ViewFinder.findRequiredViewAsType(view, R.ViewId.toolbar, "field 'toolbar'", Toolbar.class);
        collectActivity.rv = ViewFinder.findRequiredViewAsType(view, R.ViewId.rv, "field 'rv'", RecyclerView.class);
        collectActivity.fab = ViewFinder.findRequiredViewAsType(view, R.ViewId.fab, "field 'fab'", ExtendedFloatingActionButton.class);
    }

}
