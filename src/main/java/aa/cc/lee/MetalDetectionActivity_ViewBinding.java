package aa.cc.lee;

import aa.leke.zz.R;
import binding.ViewFinder;

import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

public class MetalDetectionActivity_ViewBinding implements Unbinder {
    /**
     * Binds only root and toolbar. The other views are found in onCreate.
     */
    public MetalDetectionActivity_ViewBinding(MetalDetectionActivity target, View view) {    target.root = ViewFinder.findViewAsType(view, R.id.root, "field 'root'", ViewGroup.class);
       target.toolbar = ViewFinder.findViewAsType(view, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    }

}
