package aa.cc.lee;

import aa.leke.zz.R;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import bind.ViewFinder;

import butterknife.Unbinder;

/**
 * Fills root, toolbar and the three text fields of a RandomArticleActivity from the source view.
 * Title, subtitle and content are all taken as TextView.
 */
public class RandomArticleActivity_ViewBinding implements Unbinder {
    public RandomArticleActivity_ViewBinding(RandomArticleActivity target, View source) {
        target.root = ViewFinder.findViewAsType(source, R.ViewId.root, "field 'root'", ViewGroup.class);
        target.toolbar = ViewFinder.findViewAsType(source, R.ViewId.toolbar, "field 'toolbar'", Toolbar.class);
        target.title = ViewFinder.findViewAsType(source, R.ViewId.title, "field 'title'", TextView.class);
        target.subtitle = ViewFinder.findViewAsType(source, R.ViewId.subtitle, "field 'subtitle'", TextView.class);
        target.content = ViewFinder.findViewAsType(source, R.ViewId.content, "field 'content'", TextView.class);
    }

    /**
     * Releases nothing, so the fields stay set.
     */
    @Override
    public void unbind() {
    }
}
