/*
 * Fills PictureLowPolyActivity's seven view fields by finding each id inside source and casting
 * the view to the field's type. Utils.findRequiredViewAsType throws if a view is missing or of
 * another type and names the quoted field in its message. A layout without any of these ids
 * therefore fails when the binding is constructed. unbind is empty, so the fields keep their views
 * afterwards.
 */
package aa.cc.lee;

import aa.leke.zz.R;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.google.android.material.button.MaterialButton;

import butterknife.internal.Utils;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

public class PictureLowPolyActivity_ViewBinding implements Unbinder
{

    public PictureLowPolyActivity_ViewBinding(PictureLowPolyActivity target, View source)
    {
        target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", ViewGroup.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
        target.button1 = Utils.findRequiredViewAsType(source, R.id.button1, "field 'button1'", MaterialButton.class);
        target.button2 = Utils.findRequiredViewAsType(source, R.id.button2, "field 'button2'", MaterialButton.class);
        target.button3 = Utils.findRequiredViewAsType(source, R.id.button3, "field 'button3'", MaterialButton.class);
        target.seekbar1 = Utils.findRequiredViewAsType(source, R.id.seekbar1, "field 'seekbar1'", DiscreteSeekBar.class);
    }

    @Override
    public void unbind()
    {
    }
}
