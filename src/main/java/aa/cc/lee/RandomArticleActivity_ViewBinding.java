/*
 * Binds the root, the toolbar and three TextViews of a RandomArticleActivity by id from a source
 * view, casting each one to its field type.
 */
package aa.cc.lee;

import aa.leke.zz.R;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.internal.Utils;

import butterknife.Unbinder;

public class RandomArticleActivity_ViewBinding implements Unbinder {
    /**
     * A missing id or a view of another type throws during binding, leaving only the fields before
     * it assigned.
     */
    public RandomArticleActivity_ViewBinding(RandomArticleActivity target, View source) {
        target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", ViewGroup.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.subtitle = Utils.findRequiredViewAsType(source, R.id.subtitle, "field 'subtitle'", TextView.class);
        target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    }

    /**
     * Clears no fields.
     */
    @Override
    public void unbind() {
    }
}
