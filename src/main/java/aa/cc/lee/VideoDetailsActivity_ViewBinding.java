package aa.cc.lee;

import aa.leke.zz.R;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;

import binding.ViewFinder;

public class VideoDetailsActivity_ViewBinding implements Unbinder {
    public VideoDetailsActivity_ViewBinding(VideoDetailsActivity activity, View view) {
        activity.root = ViewFinder.findViewAsType(view, R.ViewId.root, "field 'root'", ViewGroup.class);
        activity.toolbar = ViewFinder.findViewAsType(view, R.ViewId.toolbar, "field 'toolbar'", Toolbar.class);
        // The id is the lower-case imageview while the field is imageView. Renaming either side
        // means changing this line too.
        activity.imageView = ViewFinder.findViewAsType(view, R.ViewId.imageview, "field 'imageView'", ImageView.class);
        activity.rv = ViewFinder.findViewAsType(view, R.ViewId.rv, "field 'rv'", RecyclerView.class);
        // The toolbar_layout id feeds collapsingToolbarLayout, which is separate from the plain
        // toolbar bound above.
        activity.collapsingToolbarLayout = ViewFinder.findViewAsType(view, R.ViewId.toolbar_layout, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
        activity.tabs = ViewFinder.findViewAsType(view, R.ViewId.tabs, "field 'tabs'", TabLayout.class);
    }
}
