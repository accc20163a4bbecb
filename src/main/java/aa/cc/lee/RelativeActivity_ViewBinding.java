/*
 * Assigns a RelativeActivity's root and toolbar fields by looking up their ids under a source view
 * and casting them.
 */
package aa.cc.lee;

import aa.leke.zz.R;

import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;

import butterknife.internal.Utils;

import butterknife.Unbinder;

public class RelativeActivity_ViewBinding implements Unbinder {
    public RelativeActivity_ViewBinding(RelativeActivity target, View source) {
        target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", ViewGroup.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    }

    /**
     * The body is empty, so both fields stay set after unbinding.
     */
    @Override
    public void unbind() {
    }
}
