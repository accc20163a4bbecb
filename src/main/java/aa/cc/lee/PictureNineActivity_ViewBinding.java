/*
 * Assigns PictureNineActivity's root and toolbar from the views with those ids inside source.
 * Construction fails if either view is missing or has the wrong type, and unbind does nothing.
 */
package aa.cc.lee;

import aa.leke.zz.R;

import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import butterknife.internal.Utils;

public class PictureNineActivity_ViewBinding implements Unbinder
{

    public PictureNineActivity_ViewBinding(PictureNineActivity target, View source)
    {
        target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", ViewGroup.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    }

    @Override
    public void unbind()
    {
    }
}
